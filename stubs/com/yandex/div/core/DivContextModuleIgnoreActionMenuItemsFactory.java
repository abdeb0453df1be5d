package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the ignoreActionMenuItems of the DivContextModule. */
public final class DivContextModuleIgnoreActionMenuItemsFactory {
    private DivContextModuleIgnoreActionMenuItemsFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.ignoreActionMenuItems;
    }
}
