package com.yandex.div.core;

import com.yandex.android.beacon.BeaconConfig;
import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the beaconConfig of the DivModule. */
public final class DivModuleBeaconFacadeFactory {
    private DivModuleBeaconFacadeFactory() {
    }

    public static Factory<BeaconConfig> create(DivModule module) {
        return () -> module.beaconConfig;
    }
}
