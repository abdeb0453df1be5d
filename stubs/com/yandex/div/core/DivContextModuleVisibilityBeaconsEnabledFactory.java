package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the visibilityBeaconsEnabled of the DivContextModule. */
public final class DivContextModuleVisibilityBeaconsEnabledFactory {
    private DivContextModuleVisibilityBeaconsEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.visibilityBeaconsEnabled;
    }
}
