package com.yandex.div.core;

import com.yandex.div.core.downloader.DivDownloader;

/** Stand-in for DivKit's generated factory that hands on the divDownloader of the DivContextModule. */
public final class DivContextModuleDownloaderFactory {
    private DivContextModuleDownloaderFactory() {
    }

    public static DivDownloader provideDivDownloader(DivContextModule module) {
        return module.divDownloader;
    }
}
