package com.yandex.div.core.view2.divs;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of PagerIndicatorConnector: each get() builds one from the graph's providers. */
public final class PagerIndicatorConnectorFactory {
    private PagerIndicatorConnectorFactory() {
    }

    public static Factory<PagerIndicatorConnector> create() {
        return () -> new PagerIndicatorConnector();
    }
}
