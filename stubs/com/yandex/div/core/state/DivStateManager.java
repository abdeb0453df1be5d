package com.yandex.div.core.state;

import com.yandex.div.state.DivStateCache;

/** Stand-in for DivKit's state manager: it keeps what the graph hands it and renders nothing. */
public class DivStateManager {
    final DivStateCache stateCache;
    final TemporaryDivStateCache temporaryStateCache;

    public DivStateManager(DivStateCache stateCache, TemporaryDivStateCache temporaryStateCache) {
        this.stateCache = stateCache;
        this.temporaryStateCache = temporaryStateCache;
    }
}
