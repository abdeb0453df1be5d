/*
 * Offers create() alone, missing the static newInstance found in Dagger-generated factories.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.expression.variables.TwoWayStringVariableBinder;
import com.yandex.div.core.view2.DivTypefaceResolver;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivSelectBinder: each get() builds one from the graph's providers. */
public final class DivSelectBinderFactory {
    private DivSelectBinderFactory() {
    }

    public static Factory<DivSelectBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivTypefaceResolver> typefaceResolver, Provider<TwoWayStringVariableBinder> variableBinder, Provider<ErrorCollectors> errorCollectors) {
        return () -> new DivSelectBinder(baseBinder.get(), typefaceResolver.get(), variableBinder.get(), errorCollectors.get());
    }
}
