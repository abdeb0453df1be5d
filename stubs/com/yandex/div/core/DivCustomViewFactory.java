package com.yandex.div.core;

/** Stand-in for DivKit's custom view factory: a plain type that the graph hands around. */
public class DivCustomViewFactory {
}
