package com.yandex.div.core;

import dagger.internal.Factory;
import viewpool.ViewPoolProfiler;

/** Stand-in for DivKit's generated factory that hands on the viewPoolReporter of the DivContextModule. */
public final class DivContextModuleViewPoolReporterFactory {
    private DivContextModuleViewPoolReporterFactory() {
    }

    public static Factory<ViewPoolProfiler.Reporter> create(DivContextModule module) {
        return () -> module.viewPoolReporter;
    }
}
