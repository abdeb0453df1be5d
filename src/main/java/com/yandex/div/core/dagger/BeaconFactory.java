/*
 * Supplies a BeaconManager to the graph by resolving a Context and a BeaconConfig from their
 * providers and handing both to ProvidersModule.provideBeacon; a nullable result is passed through
 * as is.
 */
package com.yandex.div.core.dagger;

import android.content.Context;

import com.yandex.android.beacon.BeaconConfig;
import com.yandex.android.beacon.BeaconManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

@dagger.internal.DaggerGenerated
public final class BeaconFactory implements Factory<BeaconManager> {
    private final Provider<Context> contextProvider;

    private final Provider<BeaconConfig> beaconConfigProvider;

    public BeaconFactory(Provider<Context> contextProvider, Provider<BeaconConfig> beaconConfigProvider) {
        this.contextProvider = contextProvider;
        this.beaconConfigProvider = beaconConfigProvider;
    }

    public static BeaconFactory create(Provider<Context> contextProvider, Provider<BeaconConfig> beaconConfigProvider) {
        return new BeaconFactory(contextProvider, beaconConfigProvider);
    }

    /**
     * Unlike the other factories here, the result skips checkNotNullFromProvides, so a null from
     * provideBeacon reaches the caller instead of throwing.
     */
    @Nullable
    public static BeaconManager provideInstance(Context context, BeaconConfig config) {
        return ProvidersModule.provideBeacon(context, config);
    }

    @Override
    @Nullable
    public BeaconManager get() {
        return provideInstance(contextProvider.get(), beaconConfigProvider.get());
    }
}
