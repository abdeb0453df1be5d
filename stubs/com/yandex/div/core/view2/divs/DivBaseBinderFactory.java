/*
 * Only create() is offered; Dagger-generated factories also expose a static newInstance method.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.tooltip.DivTooltipController;
import com.yandex.div.core.view2.DivAccessibilityBinder;
import dagger.internal.Factory;
import extension.DivExtensionController;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivBaseBinder: each get() builds one from the graph's providers. */
public final class DivBaseBinderFactory {
    private DivBaseBinderFactory() {
    }

    public static Factory<DivBaseBinder> create(Provider<DivBackgroundBinder> backgroundBinder, Provider<DivTooltipController> tooltipController, Provider<DivExtensionController> extensionController, Provider<DivFocusBinder> focusBinder, Provider<DivAccessibilityBinder> accessibilityBinder) {
        return () -> new DivBaseBinder(backgroundBinder.get(), tooltipController.get(), extensionController.get(), focusBinder.get(), accessibilityBinder.get());
    }
}
