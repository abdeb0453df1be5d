package com.yandex.div.core.view2.divs;

import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.expression.variables.TwoWayIntegerVariableBinder;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivVideoBinder: each get() builds one from the graph's providers. */
public final class DivVideoBinderFactory {
    private DivVideoBinderFactory() {
    }

    public static Factory<DivVideoBinder> create(Provider<DivBaseBinder> baseBinder, Provider<TwoWayIntegerVariableBinder> variableBinder, Provider<DivActionHandler> actionHandler) {
        return () -> new DivVideoBinder(baseBinder.get(), variableBinder.get(), actionHandler.get());
    }
}
