package com.yandex.div.core;

/** Stand-in for DivKit's state holder: a plain type that the graph hands around. */
public class DivStateHolder {
}
