/*
 * Offers only create(), while Dagger-generated factories also have a static newInstance method.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivActionBinder: each get() builds one from the graph's providers. */
public final class DivActionBinderFactory {
    private DivActionBinderFactory() {
    }

    public static Factory<DivActionBinder> create(Provider<DivActionHandler> actionHandler, Provider<Div2Logger> logger, Provider<DivActionBeaconSender> beaconSender, Provider<Boolean> longtapActionsPassToChild, Provider<Boolean> ignoreActionMenuItems, Provider<Boolean> accessibilityEnabled) {
        return () -> new DivActionBinder(actionHandler.get(), logger.get(), beaconSender.get(), longtapActionsPassToChild.get(), ignoreActionMenuItems.get(), accessibilityEnabled.get());
    }
}
