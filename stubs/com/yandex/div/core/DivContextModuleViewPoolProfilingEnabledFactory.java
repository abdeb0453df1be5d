package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the viewPoolProfilingEnabled of the DivContextModule. */
public final class DivContextModuleViewPoolProfilingEnabledFactory {
    private DivContextModuleViewPoolProfilingEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.viewPoolProfilingEnabled;
    }
}
