package com.yandex.div.core.view2;

/** Stand-in for DivKit's accessibility binder: it keeps what the graph hands it and renders nothing. */
public class DivAccessibilityBinder {
    final boolean enabled;

    public DivAccessibilityBinder(boolean enabled) {
        this.enabled = enabled;
    }
}
