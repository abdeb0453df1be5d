package com.yandex.div.core.expression;

/** Stand-in for DivKit's expression resolver: a plain type that the graph hands around. */
public class ExpressionResolver {
}
