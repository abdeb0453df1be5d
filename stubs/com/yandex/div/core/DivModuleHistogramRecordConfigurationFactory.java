package com.yandex.div.core;

import com.yandex.div.histogram.HistogramRecordConfiguration;

/** Stand-in for DivKit's generated factory that hands on the histogramRecordConfiguration of the DivModule. */
public final class DivModuleHistogramRecordConfigurationFactory {
    private DivModuleHistogramRecordConfigurationFactory() {
    }

    public static HistogramRecordConfiguration provideHistogramRecordConfiguration(DivModule module) {
        return module.histogramRecordConfiguration;
    }
}
