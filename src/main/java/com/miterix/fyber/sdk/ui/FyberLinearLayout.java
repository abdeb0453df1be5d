/*
 * The constructor stacks the text, then an OK button, then a Cancel button vertically on a white
 * background, and fills the text from the AdInfo it keeps. The listener can be set at any time
 * later. Each button reads it when clicked, so until it is set, clicks do nothing. Call update
 * after the ad's title or rewards change to show the new values.
 */
package com.miterix.fyber.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.overlay.AdInfo;

/** The overlay ad's dialog content: its title, its rewards, and confirm and cancel buttons that tell the action listener. */
public class FyberLinearLayout extends LinearLayout {
    /** Actions of the dialog: confirmed, dismissed, cancelled. */
    public interface ActionListener {
        void onConfirmed();

        void onDismissed();

        void onCancelled();
    }

    private final AdInfo info;
    private final TextView textView;
    private ActionListener listener;

    public FyberLinearLayout(Context context, AdInfo info) {
        super(context);
        this.info = info;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        addView(textView);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // A click is dropped when there is no listener or the layout is disabled, so
            // setEnabled(false) blocks both buttons.
            if (listener != null && isEnabled()) {
                listener.onConfirmed();
            }
        });
        addView(confirm);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null && isEnabled()) {
                listener.onCancelled();
            }
        });
        addView(cancel);
        // The text is bound during construction, so the dialog shows its content before any
        // listener is attached.
        update();
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public ActionListener getActionListener() {
        return listener;
    }

    /** Binds the ad's title and rewards again. */
    public void update() {
        // A null title becomes an empty first line, so the rewards still follow.
        StringBuilder text = new StringBuilder(info.title == null ? "" : info.title);
        if (info.rewards != null) {
            for (AdInfo.Reward reward : info.rewards) {
                // Each reward gets its own line. A title "Bonus" with a reward of 3 gold gives
                // "Bonus\ngold x3".
                text.append('\n').append(reward.name).append(" x").append(reward.count);
            }
        }
        textView.setText(text);
    }
}
