/*
 * Only create() is provided; Dagger-generated factories also include a static newInstance method.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivTypefaceProvider;
import com.yandex.div.core.expression.variables.TwoWayIntegerVariableBinder;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivSliderBinder: each get() builds one from the graph's providers. */
public final class DivSliderBinderFactory {
    private DivSliderBinderFactory() {
    }

    public static Factory<DivSliderBinder> create(Provider<DivBaseBinder> baseBinder, Provider<Div2Logger> logger, Provider<DivTypefaceProvider> typefaceProvider, Provider<TwoWayIntegerVariableBinder> variableBinder, Provider<ErrorCollectors> errorCollectors, Provider<Boolean> visualErrorsEnabled) {
        return () -> new DivSliderBinder(baseBinder.get(), logger.get(), typefaceProvider.get(), variableBinder.get(), errorCollectors.get(), visualErrorsEnabled.get());
    }
}
