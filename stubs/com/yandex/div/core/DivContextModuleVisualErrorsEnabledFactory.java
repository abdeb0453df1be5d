package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the visualErrorsEnabled of the DivContextModule. */
public final class DivContextModuleVisualErrorsEnabledFactory {
    private DivContextModuleVisualErrorsEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.visualErrorsEnabled;
    }
}
