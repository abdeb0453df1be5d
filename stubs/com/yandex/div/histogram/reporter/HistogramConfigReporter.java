package com.yandex.div.histogram.reporter;

import com.yandex.div.histogram.HistogramConfiguration;
import com.yandex.div.histogram.HistogramRecorder;
import com.yandex.div.histogram.HistogramStorage;
import javax.inject.Provider;

/** Stand-in for DivKit's histogram reporter delegate: it keeps what the graph hands it and renders nothing. */
public class HistogramConfigReporter {
    final HistogramConfiguration configuration;
    final Provider<HistogramRecorder> recorder;
    final Provider<HistogramStorage> storage;

    public HistogramConfigReporter(HistogramConfiguration configuration, Provider<HistogramRecorder> recorder, Provider<HistogramStorage> storage) {
        this.configuration = configuration;
        this.recorder = recorder;
        this.storage = storage;
    }
}
