/*
 * Offers create() only, without the static newInstance that Dagger-generated factories add.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.DivCustomViewFactory;
import dagger.internal.Factory;
import extension.DivExtensionController;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivCustomBinder: each get() builds one from the graph's providers. */
public final class DivCustomBinderFactory {
    private DivCustomBinderFactory() {
    }

    public static Factory<DivCustomBinder> create(Provider<DivBaseBinder> baseBinder, Provider<DivCustomViewFactory> customViewFactory, Provider<DivCustomViewAdapter> customViewAdapter, Provider<DivExtensionController> extensionController) {
        return () -> new DivCustomBinder(baseBinder.get(), customViewFactory.get(), customViewAdapter.get(), extensionController.get());
    }
}
