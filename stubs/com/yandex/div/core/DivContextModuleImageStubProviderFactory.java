package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the imageStubProvider of the DivContextModule. */
public final class DivContextModuleImageStubProviderFactory {
    private DivContextModuleImageStubProviderFactory() {
    }

    public static Factory<Div2ImageStubProvider> create(DivContextModule module) {
        return () -> module.imageStubProvider;
    }
}
