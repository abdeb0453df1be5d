package com.yandex.div.core.view2;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of ViewVisibilityCalculator: each get() builds one from the graph's providers. */
public final class ViewVisibilityCalculatorFactory {
    private ViewVisibilityCalculatorFactory() {
    }

    public static Factory<ViewVisibilityCalculator> create() {
        return () -> new ViewVisibilityCalculator();
    }
}
