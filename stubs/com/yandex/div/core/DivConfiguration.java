package com.yandex.div.core;

/** Stand-in for DivKit's configuration: a plain type that the graph hands around. */
public class DivConfiguration {
}
