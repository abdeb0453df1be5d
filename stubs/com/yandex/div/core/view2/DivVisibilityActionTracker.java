package com.yandex.div.core.view2;

/** Stand-in for DivKit's visibility action tracker: it keeps what the graph hands it and renders nothing. */
public class DivVisibilityActionTracker {
    final ViewVisibilityCalculator calculator;
    final DivVisibilityActionDispatcher dispatcher;

    public DivVisibilityActionTracker(ViewVisibilityCalculator calculator, DivVisibilityActionDispatcher dispatcher) {
        this.calculator = calculator;
        this.dispatcher = dispatcher;
    }
}
