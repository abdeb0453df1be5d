package com.yandex.div.histogram;

import com.yandex.div.histogram.reporter.HistogramConfigReporter;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/** Stand-in for DivKit's parsing histogram reporter: it keeps what the graph hands it and renders nothing. */
public class DivParsingHistogramReporter {
    final HistogramConfiguration configuration;
    final Provider<HistogramConfigReporter> reporter;
    final Provider<ExecutorService> executor;

    public DivParsingHistogramReporter(HistogramConfiguration configuration, Provider<HistogramConfigReporter> reporter, Provider<ExecutorService> executor) {
        this.configuration = configuration;
        this.reporter = reporter;
        this.executor = executor;
    }
}
