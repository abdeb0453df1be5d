/*
 * Produces the DivParsingHistogramReporter for the graph by delegating to
 * DivKitHistogramsModule.Providers.provideParsingReporter. Only the configuration is resolved when
 * get() runs; the config reporter and executor providers are handed over unresolved, so their
 * objects are obtained, if at all, whenever the callee chooses.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.histogram.DivParsingHistogramReporter;
import com.yandex.div.histogram.HistogramConfiguration;
import com.yandex.div.histogram.reporter.HistogramConfigReporter;

import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class DivParsingHistogramReporterFactory implements Factory<DivParsingHistogramReporter> {
    private final Provider<HistogramConfiguration> configurationProvider;

    private final Provider<HistogramConfigReporter> reporterProvider;

    private final Provider<ExecutorService> executorProvider;

    public DivParsingHistogramReporterFactory(
            Provider<HistogramConfiguration> configurationProvider,
            Provider<HistogramConfigReporter> reporterProvider,
            Provider<ExecutorService> executorProvider) {
        this.configurationProvider = configurationProvider;
        this.reporterProvider = reporterProvider;
        this.executorProvider = executorProvider;
    }

    public static DivParsingHistogramReporterFactory create(
            Provider<HistogramConfiguration> configurationProvider,
            Provider<HistogramConfigReporter> reporterProvider,
            Provider<ExecutorService> executorProvider) {
        return new DivParsingHistogramReporterFactory(configurationProvider, reporterProvider, executorProvider);
    }

    public static DivParsingHistogramReporter provideInstance(HistogramConfiguration configuration,
                                                              Provider<HistogramConfigReporter> reporter, Provider<ExecutorService> executor) {
        // A null from provideParsingReporter is turned into a NullPointerException by
        // checkNotNullFromProvides rather than returned.
        return dagger.internal.Preconditions
                .checkNotNullFromProvides(DivKitHistogramsModule.Providers
                        .provideParsingReporter(configuration, reporter, executor));
    }

    @Override
    public DivParsingHistogramReporter get() {
        // Passing the provider fields instead of calling get() on them defers resolving the config
        // reporter and the executor service; the configuration, by contrast, is resolved on every
        // call.
        return provideInstance(configurationProvider.get(), reporterProvider, executorProvider);
    }
}
