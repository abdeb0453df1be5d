package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the resourceCacheEnabled of the DivContextModule. */
public final class DivContextModuleResourceCacheEnabledFactory {
    private DivContextModuleResourceCacheEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.resourceCacheEnabled;
    }
}
