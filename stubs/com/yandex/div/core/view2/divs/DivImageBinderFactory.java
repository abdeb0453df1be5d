package com.yandex.div.core.view2.divs;

import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.view2.DivPlaceholderLoader;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivImageBinder: each get() builds one from the graph's providers. */
public final class DivImageBinderFactory {
    private DivImageBinderFactory() {
    }

    public static Factory<DivImageBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivImageLoader> imageLoader, Provider<DivPlaceholderLoader> placeholderLoader, Provider<ErrorCollectors> errorCollectors) {
        return () -> new DivImageBinder(baseBinder.get(), imageLoader.get(), placeholderLoader.get(), errorCollectors.get());
    }
}
