/*
 * Only stores four arguments; DivKit's input binder also ties text fields to variables.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.expression.variables.TwoWayStringVariableBinder;
import com.yandex.div.core.view2.DivTypefaceResolver;
import com.yandex.div.core.view2.errors.ErrorCollectors;

/** Stand-in for DivKit's input binder: it keeps what the graph hands it and renders nothing. */
public class DivInputBinder {
    final DivBaseBinder baseBinder;
    final DivTypefaceResolver typefaceResolver;
    final TwoWayStringVariableBinder variableBinder;
    final ErrorCollectors errorCollectors;

    public DivInputBinder(DivBaseBinder baseBinder, DivTypefaceResolver typefaceResolver, TwoWayStringVariableBinder variableBinder, ErrorCollectors errorCollectors) {
        this.baseBinder = baseBinder;
        this.typefaceResolver = typefaceResolver;
        this.variableBinder = variableBinder;
        this.errorCollectors = errorCollectors;
    }
}
