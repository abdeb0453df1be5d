package com.yandex.div.histogram;

/** Stand-in for DivKit's view pool histogram: a plain type that the graph hands around. */
public class ViewPoolHistogram {
}
