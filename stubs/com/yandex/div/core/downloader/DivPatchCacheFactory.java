package com.yandex.div.core.downloader;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of DivPatchCache: each get() builds one from the graph's providers. */
public final class DivPatchCacheFactory {
    private DivPatchCacheFactory() {
    }

    public static Factory<DivPatchCache> create() {
        return () -> new DivPatchCache();
    }
}
