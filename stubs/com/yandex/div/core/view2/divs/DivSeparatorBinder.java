package com.yandex.div.core.view2.divs;

/** Stand-in for DivKit's separator binder: it keeps what the graph hands it and renders nothing. */
public class DivSeparatorBinder {
    final DivBaseBinder baseBinder;

    public DivSeparatorBinder(DivBaseBinder baseBinder) {
        this.baseBinder = baseBinder;
    }
}
