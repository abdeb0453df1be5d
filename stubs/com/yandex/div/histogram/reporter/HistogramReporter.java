package com.yandex.div.histogram.reporter;

/** Stand-in for DivKit's histogram reporter: it keeps what the graph hands it and renders nothing. */
public class HistogramReporter {
    final HistogramConfigReporter configReporter;

    public HistogramReporter(HistogramConfigReporter configReporter) {
        this.configReporter = configReporter;
    }
}
