package com.yandex.div.core.view2;

import com.yandex.div.core.DivTypefaceProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivTypefaceResolver: each get() builds one from the graph's providers. */
public final class DivTypefaceResolverFactory {
    private DivTypefaceResolverFactory() {
    }

    public static Factory<DivTypefaceResolver> create(Provider<DivTypefaceProvider> typefaceProvider, Provider<DivTypefaceProvider> displayTypefaceProvider) {
        return () -> new DivTypefaceResolver(typefaceProvider.get(), displayTypefaceProvider.get());
    }
}
