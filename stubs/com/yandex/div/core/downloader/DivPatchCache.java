package com.yandex.div.core.downloader;

/** Stand-in for DivKit's patch cache: a plain type that the graph hands around. */
public class DivPatchCache {
}
