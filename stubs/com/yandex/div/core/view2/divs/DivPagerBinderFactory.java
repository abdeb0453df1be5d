/*
 * Only create() exists here; Dagger-generated factories add a static newInstance method too.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivPagerBinder: each get() builds one from the graph's providers. */
public final class DivPagerBinderFactory {
    private DivPagerBinderFactory() {
    }

    public static Factory<DivPagerBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivViewCreator> viewCreator, Provider<DivBinder> divBinder, Provider<DivPatchCache> patchCache, Provider<DivActionBinder> actionBinder, Provider<PagerIndicatorConnector> indicatorConnector) {
        return () -> new DivPagerBinder(baseBinder.get(), viewCreator.get(), divBinder, patchCache.get(), actionBinder.get(), indicatorConnector.get());
    }
}
