package com.yandex.div.core.player;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of DivVideoActionHandler: each get() builds one from the graph's providers. */
public final class DivVideoActionHandlerFactory {
    private DivVideoActionHandlerFactory() {
    }

    public static Factory<DivVideoActionHandler> create() {
        return () -> new DivVideoActionHandler();
    }
}
