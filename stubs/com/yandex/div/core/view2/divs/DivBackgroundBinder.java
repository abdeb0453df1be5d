package com.yandex.div.core.view2.divs;

import com.yandex.div.core.images.DivImageLoader;

/** Stand-in for DivKit's background binder: it keeps what the graph hands it and renders nothing. */
public class DivBackgroundBinder {
    final DivImageLoader imageLoader;

    public DivBackgroundBinder(DivImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
