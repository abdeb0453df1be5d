package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the longtapActionsPassToChild of the DivContextModule. */
public final class DivContextModuleLongtapActionsPassToChildFactory {
    private DivContextModuleLongtapActionsPassToChildFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.longtapActionsPassToChild;
    }
}
