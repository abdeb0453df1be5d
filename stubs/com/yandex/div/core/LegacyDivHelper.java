package com.yandex.div.core;

/** Stand-in for DivKit's legacy helper: a plain type that the graph hands around. */
public class LegacyDivHelper {
}
