/*
 * Only holds the nine objects it is built with; unlike DivKit's tabs binder, it offers no way to
 * bind a tabs view.
 */
package com.yandex.div.core.view2.divs.tabs;

import android.content.Context;
import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.internal.widget.tabs.TabsTypefaceProvider;
import viewpool.ViewPool;

/** Stand-in for DivKit's tabs binder: it keeps what the graph hands it and renders nothing. */
public class DivTabsBinder {
    final DivBaseBinder baseBinder;
    final DivViewCreator viewCreator;
    final ViewPool viewPool;
    final TabsTypefaceProvider textStyleProvider;
    final DivActionBinder actionBinder;
    final Div2Logger logger;
    final DivVisibilityActionTracker tracker;
    final DivPatchCache patchCache;
    final Context context;

    public DivTabsBinder(DivBaseBinder baseBinder, DivViewCreator viewCreator, ViewPool viewPool, TabsTypefaceProvider textStyleProvider, DivActionBinder actionBinder, Div2Logger logger, DivVisibilityActionTracker tracker, DivPatchCache patchCache, Context context) {
        this.baseBinder = baseBinder;
        this.viewCreator = viewCreator;
        this.viewPool = viewPool;
        this.textStyleProvider = textStyleProvider;
        this.actionBinder = actionBinder;
        this.logger = logger;
        this.tracker = tracker;
        this.patchCache = patchCache;
        this.context = context;
    }
}
