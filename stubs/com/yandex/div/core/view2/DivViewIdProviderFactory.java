package com.yandex.div.core.view2;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of DivViewIdProvider: each get() builds one from the graph's providers. */
public final class DivViewIdProviderFactory {
    private DivViewIdProviderFactory() {
    }

    public static Factory<DivViewIdProvider> create() {
        return () -> new DivViewIdProvider();
    }
}
