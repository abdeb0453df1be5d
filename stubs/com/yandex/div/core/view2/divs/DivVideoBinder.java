package com.yandex.div.core.view2.divs;

import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.expression.variables.TwoWayIntegerVariableBinder;

/** Stand-in for DivKit's video binder: it keeps what the graph hands it and renders nothing. */
public class DivVideoBinder {
    final DivBaseBinder baseBinder;
    final TwoWayIntegerVariableBinder variableBinder;
    final DivActionHandler actionHandler;

    public DivVideoBinder(DivBaseBinder baseBinder, TwoWayIntegerVariableBinder variableBinder, DivActionHandler actionHandler) {
        this.baseBinder = baseBinder;
        this.variableBinder = variableBinder;
        this.actionHandler = actionHandler;
    }
}
