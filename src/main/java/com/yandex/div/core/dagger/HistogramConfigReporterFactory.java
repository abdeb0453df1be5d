/*
 * Supplies the HistogramConfigReporter by delegating to
 * DivKitHistogramsModule.Providers.provideConfigReporter. The configuration is resolved on each
 * get(), while the recorder and storage providers are handed through unresolved so the callee
 * decides when, or whether, they are obtained. The resulting reporter type is the input that
 * HistogramReporterFactory and DivParsingHistogramReporterFactory take.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.histogram.HistogramConfiguration;
import com.yandex.div.histogram.HistogramRecorder;
import com.yandex.div.histogram.HistogramStorage;
import com.yandex.div.histogram.reporter.HistogramConfigReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class HistogramConfigReporterFactory implements Factory<HistogramConfigReporter> {
    private final Provider<HistogramConfiguration> configurationProvider;

    private final Provider<HistogramRecorder> recorderProvider;

    private final Provider<HistogramStorage> storageProvider;

    public HistogramConfigReporterFactory(
            Provider<HistogramConfiguration> configurationProvider,
            Provider<HistogramRecorder> recorderProvider,
            Provider<HistogramStorage> storageProvider) {
        this.configurationProvider = configurationProvider;
        this.recorderProvider = recorderProvider;
        this.storageProvider = storageProvider;
    }

    public static HistogramConfigReporterFactory create(Provider<HistogramConfiguration> configurationProvider,
                                                        Provider<HistogramRecorder> recorderProvider,
                                                        Provider<HistogramStorage> storageProvider) {
        return new HistogramConfigReporterFactory(configurationProvider, recorderProvider, storageProvider);
    }

    public static HistogramConfigReporter provideInstance(HistogramConfiguration configuration, Provider<HistogramRecorder> recorder,
                                                          Provider<HistogramStorage> storage) {
        // A null from provideConfigReporter makes checkNotNullFromProvides throw
        // NullPointerException instead of returning it.
        return dagger.internal.Preconditions
                .checkNotNullFromProvides(DivKitHistogramsModule.Providers.provideConfigReporter(configuration, recorder,
                        storage));
    }

    @Override
    public HistogramConfigReporter get() {
        // Only configurationProvider.get() runs here; recorderProvider and storageProvider are
        // passed as provider objects, not resolved values, so nothing is recorded or stored by
        // this call itself.
        return provideInstance(configurationProvider.get(), recorderProvider, storageProvider);
    }
}
