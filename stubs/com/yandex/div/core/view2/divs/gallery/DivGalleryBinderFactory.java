package com.yandex.div.core.view2.divs.gallery;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivGalleryBinder: each get() builds one from the graph's providers. */
public final class DivGalleryBinderFactory {
    private DivGalleryBinderFactory() {
    }

    public static Factory<DivGalleryBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivViewCreator> viewCreator, Provider<DivBinder> divBinder, Provider<DivPatchCache> patchCache) {
        return () -> new DivGalleryBinder(baseBinder.get(), viewCreator.get(), divBinder, patchCache.get());
    }
}
