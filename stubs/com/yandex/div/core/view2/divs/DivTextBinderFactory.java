package com.yandex.div.core.view2.divs;

import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.view2.DivTypefaceResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivTextBinder: each get() builds one from the graph's providers. */
public final class DivTextBinderFactory {
    private DivTextBinderFactory() {
    }

    public static Factory<DivTextBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivTypefaceResolver> typefaceResolver, Provider<DivImageLoader> imageLoader, Provider<Boolean> hyphenationEnabled) {
        return () -> new DivTextBinder(baseBinder.get(), typefaceResolver.get(), imageLoader.get(), hyphenationEnabled.get());
    }
}
