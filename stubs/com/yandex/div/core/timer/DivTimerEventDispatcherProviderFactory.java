package com.yandex.div.core.timer;

import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivTimerEventDispatcherProvider: each get() builds one from the graph's providers. */
public final class DivTimerEventDispatcherProviderFactory {
    private DivTimerEventDispatcherProviderFactory() {
    }

    public static Factory<DivTimerEventDispatcherProvider> create(Provider<DivActionHandler> actionHandler, Provider<ErrorCollectors> errorCollectors) {
        return () -> new DivTimerEventDispatcherProvider(actionHandler.get(), errorCollectors.get());
    }
}
