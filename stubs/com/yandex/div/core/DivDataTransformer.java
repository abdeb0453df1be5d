package com.yandex.div.core;

/** Stand-in for DivKit's data transformer: a plain type that the graph hands around. */
public class DivDataTransformer {
}
