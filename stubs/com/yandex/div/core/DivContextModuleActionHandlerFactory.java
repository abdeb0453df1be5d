package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the actionHandler of the DivContextModule. */
public final class DivContextModuleActionHandlerFactory {
    private DivContextModuleActionHandlerFactory() {
    }

    public static Factory<DivActionHandler> create(DivContextModule module) {
        return () -> provideActionHandler(module);
    }

    public static DivActionHandler provideActionHandler(DivContextModule module) {
        return module.actionHandler;
    }
}
