package com.yandex.div.core.view2;

/** Stand-in for DivKit's visibility calculator: a plain type that the graph hands around. */
public class ViewVisibilityCalculator {
}
