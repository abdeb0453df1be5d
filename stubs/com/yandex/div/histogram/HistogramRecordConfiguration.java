package com.yandex.div.histogram;

/** Stand-in for DivKit's histogram record configuration: a plain type that the graph hands around. */
public class HistogramRecordConfiguration {
}
