package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the accessibilityEnabled of the DivContextModule. */
public final class DivContextModuleAccessibilityEnabledFactory {
    private DivContextModuleAccessibilityEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.accessibilityEnabled;
    }
}
