package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the multipleStateChangeEnabled of the DivContextModule. */
public final class DivContextModuleMultipleStateChangeEnabledFactory {
    private DivContextModuleMultipleStateChangeEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.multipleStateChangeEnabled;
    }
}
