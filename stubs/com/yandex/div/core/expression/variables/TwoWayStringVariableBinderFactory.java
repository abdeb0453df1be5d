package com.yandex.div.core.expression.variables;

import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of TwoWayStringVariableBinder: each get() builds one from the graph's providers. */
public final class TwoWayStringVariableBinderFactory {
    private TwoWayStringVariableBinderFactory() {
    }

    public static Factory<TwoWayStringVariableBinder> create(Provider<ErrorCollectors> errorCollectors, Provider<ExpressionsRuntimeProvider> runtimeProvider) {
        return () -> new TwoWayStringVariableBinder(errorCollectors.get(), runtimeProvider.get());
    }
}
