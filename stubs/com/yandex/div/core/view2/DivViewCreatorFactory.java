package com.yandex.div.core.view2;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import viewpool.ViewPool;

/** Stand-in for DivKit's generated factory of DivViewCreator: each get() builds one from the graph's providers. */
public final class DivViewCreatorFactory {
    private DivViewCreatorFactory() {
    }

    public static Factory<DivViewCreator> create(Provider<Context> context, Provider<ViewPool> viewPool, Provider<DivValidator> validator) {
        return () -> new DivViewCreator(context.get(), viewPool.get(), validator.get());
    }
}
