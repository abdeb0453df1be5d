package com.yandex.div.histogram;

/** Stand-in for DivKit's histogram storage: a plain type that the graph hands around. */
public class HistogramStorage {
}
