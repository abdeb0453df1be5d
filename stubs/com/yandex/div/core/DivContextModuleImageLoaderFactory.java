package com.yandex.div.core;

import com.yandex.div.core.images.DivImageLoader;
import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the imageLoader of the DivContextModule. */
public final class DivContextModuleImageLoaderFactory {
    private DivContextModuleImageLoaderFactory() {
    }

    public static Factory<DivImageLoader> create(DivContextModule module) {
        return () -> module.imageLoader;
    }
}
