package com.yandex.div.core;

import com.yandex.android.beacon.BeaconConfig;
import com.yandex.div.histogram.HistogramConfiguration;
import com.yandex.div.histogram.HistogramRecordConfiguration;
import com.yandex.div.histogram.HistogramRecorder;
import com.yandex.div.histogram.ViewPoolHistogram;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for DivKit's root module: the shared collaborators that the root component hands on. */
public class DivModule {
    public BeaconConfig beaconConfig = new BeaconConfig();
    public HistogramRecorder histogramRecorder = new HistogramRecorder();
    public HistogramConfiguration histogramConfiguration = new HistogramConfiguration();
    public HistogramRecordConfiguration histogramRecordConfiguration = new HistogramRecordConfiguration();
    public ExecutorService executorService = Executors.newSingleThreadExecutor();
    public ViewPoolHistogram cpuUsageHistogramReporter = new ViewPoolHistogram();
}
