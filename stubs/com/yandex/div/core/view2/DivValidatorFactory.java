package com.yandex.div.core.view2;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory of DivValidator: each get() builds one from the graph's providers. */
public final class DivValidatorFactory {
    private DivValidatorFactory() {
    }

    public static Factory<DivValidator> create() {
        return () -> new DivValidator();
    }
}
