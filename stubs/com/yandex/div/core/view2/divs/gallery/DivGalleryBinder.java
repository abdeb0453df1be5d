/*
 * Only stores four arguments; DivKit's gallery binder also binds a scrolling list of items.
 */
package com.yandex.div.core.view2.divs.gallery;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import javax.inject.Provider;

/** Stand-in for DivKit's gallery binder: it keeps what the graph hands it and renders nothing. */
public class DivGalleryBinder {
    final DivBaseBinder baseBinder;
    final DivViewCreator viewCreator;
    final Provider<DivBinder> divBinder;
    final DivPatchCache patchCache;

    public DivGalleryBinder(DivBaseBinder baseBinder, DivViewCreator viewCreator, Provider<DivBinder> divBinder, DivPatchCache patchCache) {
        this.baseBinder = baseBinder;
        this.viewCreator = viewCreator;
        this.divBinder = divBinder;
        this.patchCache = patchCache;
    }
}
