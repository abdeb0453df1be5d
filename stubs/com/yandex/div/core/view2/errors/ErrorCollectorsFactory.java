package com.yandex.div.core.view2.errors;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of ErrorCollectors: each get() builds one from the graph's providers. */
public final class ErrorCollectorsFactory {
    private ErrorCollectorsFactory() {
    }

    public static Factory<ErrorCollectors> create() {
        return () -> new ErrorCollectors();
    }
}
