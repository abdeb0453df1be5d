package com.yandex.div.core.state;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of TemporaryDivStateCache: each get() builds one from the graph's providers. */
public final class TemporaryDivStateCacheFactory {
    private TemporaryDivStateCacheFactory() {
    }

    public static Factory<TemporaryDivStateCache> create() {
        return () -> new TemporaryDivStateCache();
    }
}
