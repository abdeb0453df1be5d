package com.yandex.div.core.view2.divs;

import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.view2.DivPlaceholderLoader;
import com.yandex.div.core.view2.errors.ErrorCollectors;

/** Stand-in for DivKit's gif image binder: it keeps what the graph hands it and renders nothing. */
public class DivGifImageBinder {
    final DivBaseBinder baseBinder;
    final DivImageLoader imageLoader;
    final DivPlaceholderLoader placeholderLoader;
    final ErrorCollectors errorCollectors;

    public DivGifImageBinder(DivBaseBinder baseBinder, DivImageLoader imageLoader, DivPlaceholderLoader placeholderLoader, ErrorCollectors errorCollectors) {
        this.baseBinder = baseBinder;
        this.imageLoader = imageLoader;
        this.placeholderLoader = placeholderLoader;
        this.errorCollectors = errorCollectors;
    }
}
