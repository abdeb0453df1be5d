/*
 * Supplies a HistogramReporter wrapped around a given HistogramConfigReporter through a static
 * factory. Neither the module nor its nested factory can be instantiated, so callers only use
 * create.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.histogram.reporter.HistogramConfigReporter;
import com.yandex.div.histogram.reporter.HistogramReporter;

import dagger.Module;

/**
 * Provides the HistogramReporter of a context.
 */
@Module
public final class HistogramModule {
    private HistogramModule() {
    }

    public static final class ReporterFactory {
        private ReporterFactory() {
        }

        public static HistogramReporter create(HistogramConfigReporter configReporter) {
            return new HistogramReporter(configReporter);
        }
    }
}
