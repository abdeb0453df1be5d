package com.yandex.div.core.view2;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for DivKit's root view: a plain layout that a view component is built for; it renders nothing. */
public class Div2View extends FrameLayout {
    public Div2View(Context context) {
        super(context);
    }
}
