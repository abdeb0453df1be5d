/*
 * Only stores six arguments; DivKit's pager binder also builds pages and connects them to an
 * indicator.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import javax.inject.Provider;

/** Stand-in for DivKit's pager binder: it keeps what the graph hands it and renders nothing. */
public class DivPagerBinder {
    final DivBaseBinder baseBinder;
    final DivViewCreator viewCreator;
    final Provider<DivBinder> divBinder;
    final DivPatchCache patchCache;
    final DivActionBinder actionBinder;
    final PagerIndicatorConnector indicatorConnector;

    public DivPagerBinder(DivBaseBinder baseBinder, DivViewCreator viewCreator, Provider<DivBinder> divBinder, DivPatchCache patchCache, DivActionBinder actionBinder, PagerIndicatorConnector indicatorConnector) {
        this.baseBinder = baseBinder;
        this.viewCreator = viewCreator;
        this.divBinder = divBinder;
        this.patchCache = patchCache;
        this.actionBinder = actionBinder;
        this.indicatorConnector = indicatorConnector;
    }
}
