package com.yandex.div.core;

/** Stand-in for DivKit's generated factory that hands on the dataChangeListener of the DivContextModule. */
public final class DivContextModuleDataChangeListenerFactory {
    private DivContextModuleDataChangeListenerFactory() {
    }

    public static DivDataChangeListener provideDataChangeListener(DivContextModule module) {
        return module.dataChangeListener;
    }
}
