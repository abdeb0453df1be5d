/*
 * Holds its four inputs in fields and has no method that hands out an expression runtime, which
 * DivKit's class provides.
 */
package com.yandex.div.core.expression;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.core.view2.errors.ErrorCollectors;

/** Stand-in for DivKit's expressions runtime provider: it keeps what the graph hands it and renders nothing. */
public class ExpressionsRuntimeProvider {
    final GlobalVariableController variableController;
    final DivActionHandler actionHandler;
    final ErrorCollectors errorCollectors;
    final Div2Logger logger;

    public ExpressionsRuntimeProvider(GlobalVariableController variableController, DivActionHandler actionHandler, ErrorCollectors errorCollectors, Div2Logger logger) {
        this.variableController = variableController;
        this.actionHandler = actionHandler;
        this.errorCollectors = errorCollectors;
        this.logger = logger;
    }
}
