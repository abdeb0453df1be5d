package com.yandex.div.core.expression.variables;

/** Stand-in for DivKit's global variable controller: a plain type that the graph hands around. */
public class GlobalVariableController {
}
