/*
 * create returns a lambda, not an instance of this class, and there is no newInstance, unlike
 * Dagger-generated factories.
 */
package com.yandex.div.core.view2;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.DivVisibilityChangeListener;
import com.yandex.div.core.view2.divs.DivActionBeaconSender;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivVisibilityActionDispatcher: each get() builds one from the graph's providers. */
public final class DivVisibilityActionDispatcherFactory {
    private DivVisibilityActionDispatcherFactory() {
    }

    public static Factory<DivVisibilityActionDispatcher> create(Provider<Div2Logger> logger, Provider<DivVisibilityChangeListener> visibilityListener, Provider<DivActionHandler> actionHandler, Provider<DivActionBeaconSender> beaconSender) {
        return () -> new DivVisibilityActionDispatcher(logger.get(), visibilityListener.get(), actionHandler.get(), beaconSender.get());
    }
}
