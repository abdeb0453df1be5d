package com.yandex.div.core.view2;

import com.yandex.div.core.Div2ImageStubProvider;
import dagger.internal.Factory;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivPlaceholderLoader: each get() builds one from the graph's providers. */
public final class DivPlaceholderLoaderFactory {
    private DivPlaceholderLoaderFactory() {
    }

    public static Factory<DivPlaceholderLoader> create(Provider<Div2ImageStubProvider> imageStubProvider, Provider<ExecutorService> executor) {
        return () -> new DivPlaceholderLoader(imageStubProvider.get(), executor.get());
    }
}
