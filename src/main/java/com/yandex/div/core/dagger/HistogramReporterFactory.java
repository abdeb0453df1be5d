/*
 * Supplies the HistogramReporter by resolving a HistogramConfigReporter and wrapping it through
 * HistogramModule.ReporterFactory.create, throwing NullPointerException if that returns null.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.histogram.reporter.HistogramConfigReporter;
import com.yandex.div.histogram.reporter.HistogramReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class HistogramReporterFactory implements Factory<HistogramReporter> {
    private final Provider<HistogramConfigReporter> reporterProvider;

    public HistogramReporterFactory(Provider<HistogramConfigReporter> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    public static HistogramReporterFactory create(Provider<HistogramConfigReporter> reporterProvider) {
        return new HistogramReporterFactory(reporterProvider);
    }

    public static HistogramReporter provideInstance(HistogramConfigReporter configReporter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(HistogramModule.ReporterFactory.create(configReporter));
    }

    @Override
    public HistogramReporter get() {
        // Unlike DivParsingHistogramReporterFactory, the config reporter is resolved immediately
        // here, on every get().
        return provideInstance(reporterProvider.get());
    }
}
