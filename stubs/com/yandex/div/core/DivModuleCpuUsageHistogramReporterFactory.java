package com.yandex.div.core;

import com.yandex.div.histogram.ViewPoolHistogram;
import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the cpuUsageHistogramReporter of the DivModule. */
public final class DivModuleCpuUsageHistogramReporterFactory {
    private DivModuleCpuUsageHistogramReporterFactory() {
    }

    public static Factory<ViewPoolHistogram> create(DivModule module) {
        return () -> module.cpuUsageHistogramReporter;
    }
}
