package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the viewPoolEnabled of the DivContextModule. */
public final class DivContextModuleViewPoolEnabledFactory {
    private DivContextModuleViewPoolEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.viewPoolEnabled;
    }
}
