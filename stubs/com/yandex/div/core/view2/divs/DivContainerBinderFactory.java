/*
 * Lacks the static newInstance method of Dagger-generated factories; create() is its only entry.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivContainerBinder: each get() builds one from the graph's providers. */
public final class DivContainerBinderFactory {
    private DivContainerBinderFactory() {
    }

    public static Factory<DivContainerBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivViewCreator> viewCreator, Provider<DivPatchManager> patchManager, Provider<DivPatchCache> patchCache, Provider<DivBinder> divBinder, Provider<ErrorCollectors> errorCollectors) {
        return () -> new DivContainerBinder(baseBinder.get(), viewCreator.get(), patchManager.get(), patchCache.get(), divBinder, errorCollectors.get());
    }
}
