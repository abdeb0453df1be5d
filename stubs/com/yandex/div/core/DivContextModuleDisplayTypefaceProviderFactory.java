package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the displayTypefaceProvider of the DivContextModule. */
public final class DivContextModuleDisplayTypefaceProviderFactory {
    private DivContextModuleDisplayTypefaceProviderFactory() {
    }

    public static Factory<DivTypefaceProvider> create(DivContextModule module) {
        return () -> module.displayTypefaceProvider;
    }
}
