package com.yandex.div.core.view2;

import android.content.Context;
import viewpool.ViewPool;

/** Stand-in for DivKit's view creator: it keeps what the graph hands it and renders nothing. */
public class DivViewCreator {
    final Context context;
    final ViewPool viewPool;
    final DivValidator validator;

    public DivViewCreator(Context context, ViewPool viewPool, DivValidator validator) {
        this.context = context;
        this.viewPool = viewPool;
        this.validator = validator;
    }
}
