package com.yandex.div.core.state;

/** Stand-in for DivKit's state change listener: a plain type that the graph hands around. */
public class DivStateChangeListener {
}
