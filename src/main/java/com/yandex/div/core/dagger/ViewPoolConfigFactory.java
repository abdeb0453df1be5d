/*
 * Supplies the ViewPoolConfig by resolving a ViewPoolHistogram and passing it to
 * ProvidersModule.provideViewPoolConfig; that config type is what ViewPoolFactory consumes.
 */
package com.yandex.div.core.dagger;

import viewpool.ViewPoolConfig;

import com.yandex.div.histogram.ViewPoolHistogram;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ViewPoolConfigFactory implements Factory<ViewPoolConfig> {
    private final Provider<ViewPoolHistogram> histogramProvider;

    public ViewPoolConfigFactory(Provider<ViewPoolHistogram> histogramProvider) {
        this.histogramProvider = histogramProvider;
    }

    public static ViewPoolConfigFactory create(Provider<ViewPoolHistogram> histogramProvider) {
        return new ViewPoolConfigFactory(histogramProvider);
    }

    public static ViewPoolConfig provideInstance(ViewPoolHistogram histogram) {
        // Unlike ProvidersModule.provideBeacon in BeaconFactory, this result goes through
        // checkNotNullFromProvides, so a null throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(ProvidersModule.provideViewPoolConfig(histogram));
    }

    @Override
    public ViewPoolConfig get() {
        return provideInstance(histogramProvider.get());
    }
}
