package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the hyphenationEnabled of the DivContextModule. */
public final class DivContextModuleHyphenationEnabledFactory {
    private DivContextModuleHyphenationEnabledFactory() {
    }

    public static Factory<Boolean> create(DivContextModule module) {
        return () -> module.hyphenationEnabled;
    }
}
