package com.yandex.div.core.view2.divs;

import com.yandex.android.beacon.BeaconManager;

/** Stand-in for DivKit's action beacon sender: it keeps what the graph hands it and renders nothing. */
public class DivActionBeaconSender {
    final BeaconManager beaconManager;
    final boolean tapBeaconsEnabled;
    final boolean visibilityBeaconsEnabled;

    public DivActionBeaconSender(BeaconManager beaconManager, boolean tapBeaconsEnabled, boolean visibilityBeaconsEnabled) {
        this.beaconManager = beaconManager;
        this.tapBeaconsEnabled = tapBeaconsEnabled;
        this.visibilityBeaconsEnabled = visibilityBeaconsEnabled;
    }
}
