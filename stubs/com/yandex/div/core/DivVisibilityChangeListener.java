package com.yandex.div.core;

/** Stand-in for DivKit's visibility change listener: a plain type that the graph hands around. */
public class DivVisibilityChangeListener {
}
