package com.yandex.div.core;

/** Stand-in for DivKit's state host: a plain type that the graph hands around. */
public class StateHost {
}
