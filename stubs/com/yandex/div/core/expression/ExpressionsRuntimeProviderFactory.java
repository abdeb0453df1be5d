/*
 * create returns a lambda, not an instance of this class, and there is no newInstance, unlike
 * Dagger-generated factories.
 */
package com.yandex.div.core.expression;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of ExpressionsRuntimeProvider: each get() builds one from the graph's providers. */
public final class ExpressionsRuntimeProviderFactory {
    private ExpressionsRuntimeProviderFactory() {
    }

    public static Factory<ExpressionsRuntimeProvider> create(Provider<GlobalVariableController> variableController, Provider<DivActionHandler> actionHandler, Provider<ErrorCollectors> errorCollectors, Provider<Div2Logger> logger) {
        return () -> new ExpressionsRuntimeProvider(variableController.get(), actionHandler.get(), errorCollectors.get(), logger.get());
    }
}
