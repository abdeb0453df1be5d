package com.yandex.div.core.font;

/** Stand-in for DivKit's font provider: a plain type that the graph hands around. */
public interface FontProvider {
}
