package com.yandex.div.state;

/** Stand-in for DivKit's state cache: a plain type that the graph hands around. */
public class DivStateCache {
}
