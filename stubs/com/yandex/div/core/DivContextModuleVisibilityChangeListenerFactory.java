package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the visibilityChangeListener of the DivContextModule. */
public final class DivContextModuleVisibilityChangeListenerFactory {
    private DivContextModuleVisibilityChangeListenerFactory() {
    }

    public static Factory<DivVisibilityChangeListener> create(DivContextModule module) {
        return () -> module.visibilityChangeListener;
    }
}
