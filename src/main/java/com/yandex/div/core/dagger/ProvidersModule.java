/*
 * Static factories build a BeaconManager from a context and beacon config, and a ViewPoolConfig
 * from a view pool histogram. The private constructor keeps the holder from being instantiated.
 */
package com.yandex.div.core.dagger;

import android.content.Context;

import com.yandex.android.beacon.BeaconConfig;
import com.yandex.android.beacon.BeaconManager;
import com.yandex.div.histogram.ViewPoolHistogram;

import viewpool.ViewPoolConfig;

/**
 * Provides the root's beacon manager and the view pool configuration.
 */
public final class ProvidersModule {
    private ProvidersModule() {
    }

    /**
     * Each call constructs a new manager; nothing here caches or shares it.
     */
    public static BeaconManager provideBeacon(Context context, BeaconConfig config) {
        return new BeaconManager(context, config);
    }

    public static ViewPoolConfig provideViewPoolConfig(ViewPoolHistogram histogram) {
        return new ViewPoolConfig(histogram);
    }
}
