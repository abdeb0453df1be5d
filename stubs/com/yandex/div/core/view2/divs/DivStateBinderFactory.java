/*
 * Lacks the static newInstance method that Dagger-generated factories provide alongside create().
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.state.TemporaryDivStateCache;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import com.yandex.div.state.DivStateCache;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivStateBinder: each get() builds one from the graph's providers. */
public final class DivStateBinderFactory {
    private DivStateBinderFactory() {
    }

    public static Factory<DivStateBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivViewCreator> viewCreator, Provider<DivBinder> divBinder, Provider<DivStateCache> stateCache, Provider<TemporaryDivStateCache> temporaryStateCache, Provider<DivActionBinder> actionBinder, Provider<DivPatchManager> patchManager, Provider<DivPatchCache> patchCache, Provider<Div2Logger> logger, Provider<DivVisibilityActionTracker> tracker, Provider<ErrorCollectors> errorCollectors) {
        return () -> new DivStateBinder(baseBinder.get(), viewCreator.get(), divBinder, stateCache.get(), temporaryStateCache.get(), actionBinder.get(), patchManager.get(), patchCache.get(), logger.get(), tracker.get(), errorCollectors.get());
    }
}
