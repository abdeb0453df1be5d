package com.yandex.div.core.expression.variables;

import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollectors;

/** Stand-in for DivKit's two-way integer variable binder: it keeps what the graph hands it and renders nothing. */
public class TwoWayIntegerVariableBinder {
    final ErrorCollectors errorCollectors;
    final ExpressionsRuntimeProvider runtimeProvider;

    public TwoWayIntegerVariableBinder(ErrorCollectors errorCollectors, ExpressionsRuntimeProvider runtimeProvider) {
        this.errorCollectors = errorCollectors;
        this.runtimeProvider = runtimeProvider;
    }
}
