package com.yandex.div.core.view2.divs;

import com.yandex.android.beacon.BeaconManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivActionBeaconSender: each get() builds one from the graph's providers. */
public final class DivActionBeaconSenderFactory {
    private DivActionBeaconSenderFactory() {
    }

    public static Factory<DivActionBeaconSender> create(Provider<BeaconManager> beaconManager, Provider<Boolean> tapBeaconsEnabled, Provider<Boolean> visibilityBeaconsEnabled) {
        return () -> new DivActionBeaconSender(beaconManager.get(), tapBeaconsEnabled.get(), visibilityBeaconsEnabled.get());
    }
}
