package com.yandex.div.core.view2.divs;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.view2.DivBinder;
import javax.inject.Provider;

/** Stand-in for DivKit's grid binder: it keeps what the graph hands it and renders nothing. */
public class DivGridBinder {
    final DivBaseBinder baseBinder;
    final DivPatchManager patchManager;
    final DivPatchCache patchCache;
    final Provider<DivBinder> divBinder;

    public DivGridBinder(DivBaseBinder baseBinder, DivPatchManager patchManager, DivPatchCache patchCache, Provider<DivBinder> divBinder) {
        this.baseBinder = baseBinder;
        this.patchManager = patchManager;
        this.patchCache = patchCache;
        this.divBinder = divBinder;
    }
}
