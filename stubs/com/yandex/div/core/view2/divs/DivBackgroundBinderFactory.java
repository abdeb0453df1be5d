package com.yandex.div.core.view2.divs;

import com.yandex.div.core.images.DivImageLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivBackgroundBinder: each get() builds one from the graph's providers. */
public final class DivBackgroundBinderFactory {
    private DivBackgroundBinderFactory() {
    }

    public static Factory<DivBackgroundBinder> create(Provider<DivImageLoader> imageLoader) {
        return () -> new DivBackgroundBinder(imageLoader.get());
    }
}
