package com.yandex.div.core.resources;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** Stand-in for DivKit's themed context that caches resources: here a plain ContextThemeWrapper. */
public class ContextThemeWrapperWithResourceCache extends ContextThemeWrapper {
    public ContextThemeWrapperWithResourceCache(Context base, int themeResId) {
        super(base, themeResId);
    }
}
