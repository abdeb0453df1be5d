package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the customViewAdapter of the DivContextModule. */
public final class DivContextModuleCustomViewAdapterFactory {
    private DivContextModuleCustomViewAdapterFactory() {
    }

    public static Factory<DivCustomViewAdapter> create(DivContextModule module) {
        return () -> module.customViewAdapter;
    }
}
