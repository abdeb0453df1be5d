package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the tapBeaconsEnabled of the DivContextModule. */
public final class DivContextModuleTapBeaconsEnabledFactory {
    private DivContextModuleTapBeaconsEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.tapBeaconsEnabled;
    }
}
