package com.yandex.div.core.view2.divs;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivSeparatorBinder: each get() builds one from the graph's providers. */
public final class DivSeparatorBinderFactory {
    private DivSeparatorBinderFactory() {
    }

    public static Factory<DivSeparatorBinder> create(Provider<DivBaseBinder> baseBinder) {
        return () -> new DivSeparatorBinder(baseBinder.get());
    }
}
