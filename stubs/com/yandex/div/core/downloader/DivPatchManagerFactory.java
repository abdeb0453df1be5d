package com.yandex.div.core.downloader;

import com.yandex.div.core.view2.Div2Builder;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivPatchManager: each get() builds one from the graph's providers. */
public final class DivPatchManagerFactory {
    private DivPatchManagerFactory() {
    }

    public static Factory<DivPatchManager> create(Provider<DivPatchCache> patchCache, Provider<Div2Builder> div2Builder) {
        return () -> new DivPatchManager(patchCache.get(), div2Builder);
    }
}
