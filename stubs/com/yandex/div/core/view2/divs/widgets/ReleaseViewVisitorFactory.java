package com.yandex.div.core.view2.divs.widgets;

import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.view2.Div2View;
import dagger.internal.Factory;
import extension.DivExtensionController;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of ReleaseViewVisitor: each get() builds one from the graph's providers. */
public final class ReleaseViewVisitorFactory {
    private ReleaseViewVisitorFactory() {
    }

    public static Factory<ReleaseViewVisitor> create(Provider<Div2View> divView, Provider<DivCustomViewAdapter> customViewAdapter, Provider<DivExtensionController> extensionController) {
        return () -> new ReleaseViewVisitor(divView.get(), customViewAdapter.get(), extensionController.get());
    }
}
