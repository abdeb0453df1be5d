package com.yandex.div.core.view2;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivAccessibilityBinder: each get() builds one from the graph's providers. */
public final class DivAccessibilityBinderFactory {
    private DivAccessibilityBinderFactory() {
    }

    public static Factory<DivAccessibilityBinder> create(Provider<Boolean> enabled) {
        return () -> new DivAccessibilityBinder(enabled.get());
    }
}
