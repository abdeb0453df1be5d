package com.yandex.div.core.view2;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivVisibilityActionTracker: each get() builds one from the graph's providers. */
public final class DivVisibilityActionTrackerFactory {
    private DivVisibilityActionTrackerFactory() {
    }

    public static Factory<DivVisibilityActionTracker> create(Provider<ViewVisibilityCalculator> calculator, Provider<DivVisibilityActionDispatcher> dispatcher) {
        return () -> new DivVisibilityActionTracker(calculator.get(), dispatcher.get());
    }
}
