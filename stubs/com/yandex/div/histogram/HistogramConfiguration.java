package com.yandex.div.histogram;

/** Stand-in for DivKit's histogram configuration: a plain type that the graph hands around. */
public class HistogramConfiguration {
}
