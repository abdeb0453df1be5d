/*
 * Only stores six arguments; DivKit's slider binder also ties thumb values to integer variables.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivTypefaceProvider;
import com.yandex.div.core.expression.variables.TwoWayIntegerVariableBinder;
import com.yandex.div.core.view2.errors.ErrorCollectors;

/** Stand-in for DivKit's slider binder: it keeps what the graph hands it and renders nothing. */
public class DivSliderBinder {
    final DivBaseBinder baseBinder;
    final Div2Logger logger;
    final DivTypefaceProvider typefaceProvider;
    final TwoWayIntegerVariableBinder variableBinder;
    final ErrorCollectors errorCollectors;
    final boolean visualErrorsEnabled;

    public DivSliderBinder(DivBaseBinder baseBinder, Div2Logger logger, DivTypefaceProvider typefaceProvider, TwoWayIntegerVariableBinder variableBinder, ErrorCollectors errorCollectors, boolean visualErrorsEnabled) {
        this.baseBinder = baseBinder;
        this.logger = logger;
        this.typefaceProvider = typefaceProvider;
        this.variableBinder = variableBinder;
        this.errorCollectors = errorCollectors;
        this.visualErrorsEnabled = visualErrorsEnabled;
    }
}
