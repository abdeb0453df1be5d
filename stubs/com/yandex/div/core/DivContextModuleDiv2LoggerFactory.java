package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the div2Logger of the DivContextModule. */
public final class DivContextModuleDiv2LoggerFactory {
    private DivContextModuleDiv2LoggerFactory() {
    }

    public static Factory<Div2Logger> create(DivContextModule module) {
        return () -> provideDiv2Logger(module);
    }

    public static Div2Logger provideDiv2Logger(DivContextModule module) {
        return module.div2Logger;
    }
}
