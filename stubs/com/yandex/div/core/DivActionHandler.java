package com.yandex.div.core;

/** Stand-in for DivKit's action handler: a plain type that the graph hands around. */
public class DivActionHandler {
}
