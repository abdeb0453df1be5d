/*
 * Only stores six arguments; DivKit's container binder also creates and binds child views.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import javax.inject.Provider;

/** Stand-in for DivKit's container binder: it keeps what the graph hands it and renders nothing. */
public class DivContainerBinder {
    final DivBaseBinder baseBinder;
    final DivViewCreator viewCreator;
    final DivPatchManager patchManager;
    final DivPatchCache patchCache;
    final Provider<DivBinder> divBinder;
    final ErrorCollectors errorCollectors;

    public DivContainerBinder(DivBaseBinder baseBinder, DivViewCreator viewCreator, DivPatchManager patchManager, DivPatchCache patchCache, Provider<DivBinder> divBinder, ErrorCollectors errorCollectors) {
        this.baseBinder = baseBinder;
        this.viewCreator = viewCreator;
        this.patchManager = patchManager;
        this.patchCache = patchCache;
        this.divBinder = divBinder;
        this.errorCollectors = errorCollectors;
    }
}
