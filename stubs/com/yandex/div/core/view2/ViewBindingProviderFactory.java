package com.yandex.div.core.view2;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of ViewBindingProvider: each get() builds one from the graph's providers. */
public final class ViewBindingProviderFactory {
    private ViewBindingProviderFactory() {
    }

    public static Factory<ViewBindingProvider> create() {
        return () -> new ViewBindingProvider();
    }
}
