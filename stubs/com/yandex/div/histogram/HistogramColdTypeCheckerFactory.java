package com.yandex.div.histogram;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of the histogram storage that tells cold reports from warm ones. */
public final class HistogramColdTypeCheckerFactory {
    private HistogramColdTypeCheckerFactory() {
    }

    public static Factory<HistogramStorage> create() {
        return HistogramStorage::new;
    }
}
