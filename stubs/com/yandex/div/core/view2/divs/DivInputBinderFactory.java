/*
 * Dagger-generated factories also carry a static newInstance method; this one has create() alone.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.expression.variables.TwoWayStringVariableBinder;
import com.yandex.div.core.view2.DivTypefaceResolver;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivInputBinder: each get() builds one from the graph's providers. */
public final class DivInputBinderFactory {
    private DivInputBinderFactory() {
    }

    public static Factory<DivInputBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivTypefaceResolver> typefaceResolver, Provider<TwoWayStringVariableBinder> variableBinder, Provider<ErrorCollectors> errorCollectors) {
        return () -> new DivInputBinder(baseBinder.get(), typefaceResolver.get(), variableBinder.get(), errorCollectors.get());
    }
}
