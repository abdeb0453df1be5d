package com.yandex.div.core.view2;

import android.content.Context;

/** Stand-in for DivKit's transition builder: it keeps what the graph hands it and renders nothing. */
public class DivTransitionBuilder {
    final Context context;
    final DivViewIdProvider viewIdProvider;

    public DivTransitionBuilder(Context context, DivViewIdProvider viewIdProvider) {
        this.context = context;
        this.viewIdProvider = viewIdProvider;
    }
}
