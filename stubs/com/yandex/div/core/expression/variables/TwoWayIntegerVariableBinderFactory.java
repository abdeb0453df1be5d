package com.yandex.div.core.expression.variables;

import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of TwoWayIntegerVariableBinder: each get() builds one from the graph's providers. */
public final class TwoWayIntegerVariableBinderFactory {
    private TwoWayIntegerVariableBinderFactory() {
    }

    public static Factory<TwoWayIntegerVariableBinder> create(Provider<ErrorCollectors> errorCollectors, Provider<ExpressionsRuntimeProvider> runtimeProvider) {
        return () -> new TwoWayIntegerVariableBinder(errorCollectors.get(), runtimeProvider.get());
    }
}
