package com.yandex.div.core.images;

/** Stand-in for DivKit's image loader: a plain type that the graph hands around. */
public class DivImageLoader {
}
