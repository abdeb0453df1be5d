package com.yandex.div.core.view2;

import com.yandex.div.core.images.DivImageLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivImagePreloader: each get() builds one from the graph's providers. */
public final class DivImagePreloaderFactory {
    private DivImagePreloaderFactory() {
    }

    public static Factory<DivImagePreloader> create(Provider<DivImageLoader> imageLoader) {
        return () -> new DivImagePreloader(imageLoader.get());
    }
}
