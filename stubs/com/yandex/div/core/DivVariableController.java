package com.yandex.div.core;

/** Stand-in for DivKit's variable controller: a plain type that the graph hands around. */
public class DivVariableController {
}
