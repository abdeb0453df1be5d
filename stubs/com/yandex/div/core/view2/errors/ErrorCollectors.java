package com.yandex.div.core.view2.errors;

/** Stand-in for DivKit's error collectors: a plain type that the graph hands around. */
public class ErrorCollectors {
}
