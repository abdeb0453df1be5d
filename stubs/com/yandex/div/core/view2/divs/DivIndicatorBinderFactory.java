package com.yandex.div.core.view2.divs;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivIndicatorBinder: each get() builds one from the graph's providers. */
public final class DivIndicatorBinderFactory {
    private DivIndicatorBinderFactory() {
    }

    public static Factory<DivIndicatorBinder> create(Provider<DivBaseBinder> baseBinder, Provider<PagerIndicatorConnector> indicatorConnector) {
        return () -> new DivIndicatorBinder(baseBinder.get(), indicatorConnector.get());
    }
}
