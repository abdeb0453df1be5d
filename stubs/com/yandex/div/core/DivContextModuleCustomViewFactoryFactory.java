package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the customViewFactory of the DivContextModule. */
public final class DivContextModuleCustomViewFactoryFactory {
    private DivContextModuleCustomViewFactoryFactory() {
    }

    public static Factory<DivCustomViewFactory> create(DivContextModule module) {
        return () -> provideCustomViewFactory(module);
    }

    public static DivCustomViewFactory provideCustomViewFactory(DivContextModule module) {
        return module.customViewFactory;
    }
}
