package com.yandex.div.core.view2.divs;

import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.view2.DivTypefaceResolver;

/** Stand-in for DivKit's text binder: it keeps what the graph hands it and renders nothing. */
public class DivTextBinder {
    final DivBaseBinder baseBinder;
    final DivTypefaceResolver typefaceResolver;
    final DivImageLoader imageLoader;
    final boolean hyphenationEnabled;

    public DivTextBinder(DivBaseBinder baseBinder, DivTypefaceResolver typefaceResolver, DivImageLoader imageLoader, boolean hyphenationEnabled) {
        this.baseBinder = baseBinder;
        this.typefaceResolver = typefaceResolver;
        this.imageLoader = imageLoader;
        this.hyphenationEnabled = hyphenationEnabled;
    }
}
