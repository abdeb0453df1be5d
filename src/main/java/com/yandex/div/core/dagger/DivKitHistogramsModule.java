/*
 * Holds the static providers for the root's two histogram reporters. Each reporter takes the
 * shared configuration directly, while the objects it depends on arrive as Provider handles that
 * are resolved only when the reporter calls get.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.histogram.DivParsingHistogramReporter;
import com.yandex.div.histogram.HistogramConfiguration;
import com.yandex.div.histogram.HistogramRecorder;
import com.yandex.div.histogram.HistogramStorage;
import com.yandex.div.histogram.reporter.HistogramConfigReporter;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Provides the root's histogram reporters. The providers are handed on unresolved.
 */
public final class DivKitHistogramsModule {
    /**
     * The private constructor means this class is never instantiated; only the static providers
     * are used.
     */
    private DivKitHistogramsModule() {
    }

    public static final class Providers {
        private Providers() {
        }

        /**
         * The parsing reporter gets the config reporter and the executor as providers, not
         * instances. This delays building them until a report is actually made.
         */
        public static DivParsingHistogramReporter provideParsingReporter(HistogramConfiguration configuration,
                                                                         Provider<HistogramConfigReporter> reporter,
                                                                         Provider<ExecutorService> executor) {
            return new DivParsingHistogramReporter(configuration, reporter, executor);
        }

        /**
         * The recorder and storage are also passed unresolved, so building this reporter does not
         * build them.
         */
        public static HistogramConfigReporter provideConfigReporter(HistogramConfiguration configuration,
                                                                    Provider<HistogramRecorder> recorder,
                                                                    Provider<HistogramStorage> storage) {
            return new HistogramConfigReporter(configuration, recorder, storage);
        }
    }
}
