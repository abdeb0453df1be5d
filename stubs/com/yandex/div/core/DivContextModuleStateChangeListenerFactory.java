package com.yandex.div.core;

import com.yandex.div.core.state.DivStateChangeListener;

/** Stand-in for DivKit's generated factory that hands on the stateChangeListener of the DivContextModule. */
public final class DivContextModuleStateChangeListenerFactory {
    private DivContextModuleStateChangeListenerFactory() {
    }

    public static DivStateChangeListener provideStateChangeListener(DivContextModule module) {
        return module.stateChangeListener;
    }
}
