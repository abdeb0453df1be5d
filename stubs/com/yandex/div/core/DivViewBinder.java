package com.yandex.div.core;

import com.yandex.div.core.view2.DivBinderHost;
import preload.DivPreloader;

/** Stand-in for DivKit's view binder: it keeps what the graph hands it and renders nothing. */
public class DivViewBinder {
    final DivBinderHost binderHost;
    final DivTypefaceProvider typefaceProvider;
    final DivPreloader preloader;

    public DivViewBinder(DivBinderHost binderHost, DivTypefaceProvider typefaceProvider, DivPreloader preloader) {
        this.binderHost = binderHost;
        this.typefaceProvider = typefaceProvider;
        this.preloader = preloader;
    }
}
