package com.yandex.div.core.state;

/** Stand-in for DivKit's temporary state cache: a plain type that the graph hands around. */
public class TemporaryDivStateCache {
}
