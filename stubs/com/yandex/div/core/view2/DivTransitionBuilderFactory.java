package com.yandex.div.core.view2;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivTransitionBuilder: each get() builds one from the graph's providers. */
public final class DivTransitionBuilderFactory {
    private DivTransitionBuilderFactory() {
    }

    public static Factory<DivTransitionBuilder> create(Provider<? extends Context> context, Provider<DivViewIdProvider> viewIdProvider) {
        return () -> new DivTransitionBuilder(context.get(), viewIdProvider.get());
    }
}
