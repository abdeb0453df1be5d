package com.yandex.div.core;

import com.yandex.div.histogram.HistogramConfiguration;
import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the histogramConfiguration of the DivModule. */
public final class DivModuleHistogramConfigurationFactory {
    private DivModuleHistogramConfigurationFactory() {
    }

    public static Factory<HistogramConfiguration> create(DivModule module) {
        return () -> provideHistogramConfiguration(module);
    }

    public static HistogramConfiguration provideHistogramConfiguration(DivModule module) {
        return module.histogramConfiguration;
    }
}
