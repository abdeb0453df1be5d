/*
 * Only stores five arguments; DivKit's base binder also applies backgrounds, focus and
 * accessibility to views.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.tooltip.DivTooltipController;
import com.yandex.div.core.view2.DivAccessibilityBinder;
import extension.DivExtensionController;

/** Stand-in for DivKit's base binder: it keeps what the graph hands it and renders nothing. */
public class DivBaseBinder {
    final DivBackgroundBinder backgroundBinder;
    final DivTooltipController tooltipController;
    final DivExtensionController extensionController;
    final DivFocusBinder focusBinder;
    final DivAccessibilityBinder accessibilityBinder;

    public DivBaseBinder(DivBackgroundBinder backgroundBinder, DivTooltipController tooltipController, DivExtensionController extensionController, DivFocusBinder focusBinder, DivAccessibilityBinder accessibilityBinder) {
        this.backgroundBinder = backgroundBinder;
        this.tooltipController = tooltipController;
        this.extensionController = extensionController;
        this.focusBinder = focusBinder;
        this.accessibilityBinder = accessibilityBinder;
    }
}
