package com.yandex.div.core;

import dagger.internal.Factory;
import extension.DivExtensionHandler;
import java.util.List;

/** Stand-in for DivKit's generated factory that hands on the extensionHandlers of the DivContextModule. */
public final class DivContextModuleExtensionHandlersFactory {
    private DivContextModuleExtensionHandlersFactory() {
    }

    public static Factory<List<? extends DivExtensionHandler>> create(DivContextModule module) {
        return () -> module.extensionHandlers;
    }
}
