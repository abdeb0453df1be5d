package com.yandex.div.core.view2.divs;

/** Stand-in for DivKit's focus binder: it keeps what the graph hands it and renders nothing. */
public class DivFocusBinder {
    final DivActionBinder actionBinder;

    public DivFocusBinder(DivActionBinder actionBinder) {
        this.actionBinder = actionBinder;
    }
}
