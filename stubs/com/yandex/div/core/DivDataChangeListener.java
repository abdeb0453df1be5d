package com.yandex.div.core;

/** Stand-in for DivKit's data change listener: a plain type that the graph hands around. */
public class DivDataChangeListener {
}
