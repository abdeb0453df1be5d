package com.yandex.div.core.downloader;

/** Stand-in for DivKit's div downloader: a plain type that the graph hands around. */
public class DivDownloader {
}
