/*
 * Only stores eleven arguments; DivKit's state binder also picks the active state, swaps child
 * views between states and saves the active state in the caches.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.state.TemporaryDivStateCache;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import com.yandex.div.state.DivStateCache;
import javax.inject.Provider;

/** Stand-in for DivKit's state binder: it keeps what the graph hands it and renders nothing. */
public class DivStateBinder {
    final DivBaseBinder baseBinder;
    final DivViewCreator viewCreator;
    final Provider<DivBinder> divBinder;
    final DivStateCache stateCache;
    final TemporaryDivStateCache temporaryStateCache;
    final DivActionBinder actionBinder;
    final DivPatchManager patchManager;
    final DivPatchCache patchCache;
    final Div2Logger logger;
    final DivVisibilityActionTracker tracker;
    final ErrorCollectors errorCollectors;

    public DivStateBinder(DivBaseBinder baseBinder, DivViewCreator viewCreator, Provider<DivBinder> divBinder, DivStateCache stateCache, TemporaryDivStateCache temporaryStateCache, DivActionBinder actionBinder, DivPatchManager patchManager, DivPatchCache patchCache, Div2Logger logger, DivVisibilityActionTracker tracker, ErrorCollectors errorCollectors) {
        this.baseBinder = baseBinder;
        this.viewCreator = viewCreator;
        this.divBinder = divBinder;
        this.stateCache = stateCache;
        this.temporaryStateCache = temporaryStateCache;
        this.actionBinder = actionBinder;
        this.patchManager = patchManager;
        this.patchCache = patchCache;
        this.logger = logger;
        this.tracker = tracker;
        this.errorCollectors = errorCollectors;
    }
}
