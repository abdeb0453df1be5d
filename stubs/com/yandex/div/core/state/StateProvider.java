package com.yandex.div.core.state;

/** Stand-in for DivKit's state provider: a plain type that the graph hands around. */
public class StateProvider {
}
