package com.miterix.fyber.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.overlay.AdInfo;

/** The floating overlay ad's view: a tile of the given size with the ad's title; its icon is named by URL and not fetched. */
public class FyberRelativeLayout extends RelativeLayout {
    private final AdInfo info;
    private final TextView titleView;

    public FyberRelativeLayout(Activity activity, AdInfo info, int width, int height) {
        super(activity);
        this.info = info;
        setLayoutParams(new LayoutParams(width, height));
        setBackgroundColor(Color.rgb(30, 120, 220));
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bindTitle();
    }

    public String getImageUrl() {
        return info.icon;
    }

    /** Binds the ad's current title again. */
    public void bindTitle() {
        titleView.setText(info.title);
    }
}
