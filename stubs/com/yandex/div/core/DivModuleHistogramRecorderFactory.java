package com.yandex.div.core;

import com.yandex.div.histogram.HistogramRecorder;
import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the histogramRecorder of the DivModule. */
public final class DivModuleHistogramRecorderFactory {
    private DivModuleHistogramRecorderFactory() {
    }

    public static Factory<HistogramRecorder> create(DivModule module) {
        return () -> module.histogramRecorder;
    }
}
