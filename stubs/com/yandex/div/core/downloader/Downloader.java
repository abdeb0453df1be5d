package com.yandex.div.core.downloader;

/** Stand-in for DivKit's downloader: a plain type that the graph hands around. */
public class Downloader {
}
