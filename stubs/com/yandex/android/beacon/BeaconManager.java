package com.yandex.android.beacon;

import android.content.Context;

/** Stand-in for DivKit's beacon manager: it keeps what the graph hands it and renders nothing. */
public class BeaconManager {
    final Context context;
    final BeaconConfig config;

    public BeaconManager(Context context, BeaconConfig config) {
        this.context = context;
        this.config = config;
    }
}
