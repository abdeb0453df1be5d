package com.yandex.div.core.view2;

import com.yandex.div.core.images.DivImageLoader;

/** Stand-in for DivKit's image preloader: it keeps what the graph hands it and renders nothing. */
public class DivImagePreloader {
    final DivImageLoader imageLoader;

    public DivImagePreloader(DivImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
