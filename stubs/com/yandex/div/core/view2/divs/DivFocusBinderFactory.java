package com.yandex.div.core.view2.divs;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivFocusBinder: each get() builds one from the graph's providers. */
public final class DivFocusBinderFactory {
    private DivFocusBinderFactory() {
    }

    public static Factory<DivFocusBinder> create(Provider<DivActionBinder> actionBinder) {
        return () -> new DivFocusBinder(actionBinder.get());
    }
}
