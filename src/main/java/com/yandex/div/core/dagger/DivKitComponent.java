/*
 * The root graph is built from a DivModule and an Android Context. It exposes the objects shared
 * across contexts: histogram recording and reporting, an executor service and a beacon manager.
 * Per-context graphs come from contextComponentBuilder.
 */
package com.yandex.div.core.dagger;

import android.content.Context;

import com.yandex.android.beacon.BeaconManager;
import com.yandex.div.core.DivModule;
import com.yandex.div.histogram.DivParsingHistogramReporter;
import com.yandex.div.histogram.HistogramRecordConfiguration;
import com.yandex.div.histogram.HistogramRecorder;
import com.yandex.div.histogram.reporter.HistogramConfigReporter;

import java.util.concurrent.ExecutorService;

/**
 * Root of the graph: the objects shared by every context component built from it.
 */
public interface DivKitComponent {
    HistogramRecordConfiguration getHistogramRecordConfiguration();

    HistogramConfigReporter getHistogramReporterDelegate();

    DivParsingHistogramReporter getParsingHistogramReporter();

    /**
     * Each themed context gets its own ContextComponent from this builder, on top of the root's
     * shared objects.
     */
    ContextComponent.Builder contextComponentBuilder();

    ExecutorService getExecutorService();

    HistogramRecorder getHistogramRecorder();

    BeaconManager getBeaconManager();

    /**
     * Set the module and the context, then call build() to get the root component.
     */
    interface Builder {
        Builder module(DivModule module);

        Builder context(Context context);

        DivKitComponent build();
    }
}
