package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the typefaceProvider of the DivContextModule. */
public final class DivContextModuleTypefaceProviderFactory {
    private DivContextModuleTypefaceProviderFactory() {
    }

    public static Factory<DivTypefaceProvider> create(DivContextModule module) {
        return () -> module.typefaceProvider;
    }
}
