package com.yandex.div.core;

import com.yandex.div.state.DivStateCache;
import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the stateCache of the DivContextModule. */
public final class DivContextModuleStateCacheFactory {
    private DivContextModuleStateCacheFactory() {
    }

    public static Factory<DivStateCache> create(DivContextModule module) {
        return () -> module.stateCache;
    }
}
