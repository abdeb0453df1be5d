package com.yandex.div.core.view2.divs;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.view2.DivBinder;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivGridBinder: each get() builds one from the graph's providers. */
public final class DivGridBinderFactory {
    private DivGridBinderFactory() {
    }

    public static Factory<DivGridBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivPatchManager> patchManager, Provider<DivPatchCache> patchCache, Provider<DivBinder> divBinder) {
        return () -> new DivGridBinder(baseBinder.get(), patchManager.get(), patchCache.get(), divBinder);
    }
}
