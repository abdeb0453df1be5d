/*
 * Only stores four arguments; DivKit's custom binder also builds and binds custom views.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.DivCustomViewFactory;
import extension.DivExtensionController;

/** Stand-in for DivKit's custom binder: it keeps what the graph hands it and renders nothing. */
public class DivCustomBinder {
    final DivBaseBinder baseBinder;
    final DivCustomViewFactory customViewFactory;
    final DivCustomViewAdapter customViewAdapter;
    final DivExtensionController extensionController;

    public DivCustomBinder(DivBaseBinder baseBinder, DivCustomViewFactory customViewFactory, DivCustomViewAdapter customViewAdapter, DivExtensionController extensionController) {
        this.baseBinder = baseBinder;
        this.customViewFactory = customViewFactory;
        this.customViewAdapter = customViewAdapter;
        this.extensionController = extensionController;
    }
}
