package com.yandex.div.core.view2.divs;

/** Stand-in for DivKit's indicator binder: it keeps what the graph hands it and renders nothing. */
public class DivIndicatorBinder {
    final DivBaseBinder baseBinder;
    final PagerIndicatorConnector indicatorConnector;

    public DivIndicatorBinder(DivBaseBinder baseBinder, PagerIndicatorConnector indicatorConnector) {
        this.baseBinder = baseBinder;
        this.indicatorConnector = indicatorConnector;
    }
}
