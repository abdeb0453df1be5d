package com.yandex.div.core;

/** Stand-in for DivKit's logger: a plain type that the graph hands around. */
public class Div2Logger {
}
