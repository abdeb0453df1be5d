/*
 * Dagger's generated factories also offer a static newInstance that takes the dependencies
 * directly; this stub offers only create.
 */
package com.yandex.div.core.view2.divs.tabs;

import android.content.Context;
import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.internal.widget.tabs.TabsTypefaceProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import viewpool.ViewPool;

/** Stand-in for DivKit's generated factory of DivTabsBinder: each get() builds one from the graph's providers. */
public final class DivTabsBinderFactory {
    private DivTabsBinderFactory() {
    }

    public static Factory<DivTabsBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivViewCreator> viewCreator, Provider<ViewPool> viewPool, Provider<TabsTypefaceProvider> textStyleProvider, Provider<DivActionBinder> actionBinder, Provider<Div2Logger> logger, Provider<DivVisibilityActionTracker> tracker, Provider<DivPatchCache> patchCache, Provider<Context> context) {
        return () -> new DivTabsBinder(baseBinder.get(), viewCreator.get(), viewPool.get(), textStyleProvider.get(), actionBinder.get(), logger.get(), tracker.get(), patchCache.get(), context.get());
    }
}
