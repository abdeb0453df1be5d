package com.yandex.div.core.view2.divs.widgets;

import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.view2.Div2View;
import extension.DivExtensionController;

/** Stand-in for DivKit's release view visitor: it keeps what the graph hands it and renders nothing. */
public class ReleaseViewVisitor {
    final Div2View divView;
    final DivCustomViewAdapter customViewAdapter;
    final DivExtensionController extensionController;

    public ReleaseViewVisitor(Div2View divView, DivCustomViewAdapter customViewAdapter, DivExtensionController extensionController) {
        this.divView = divView;
        this.customViewAdapter = customViewAdapter;
        this.extensionController = extensionController;
    }
}
