package com.yandex.div.core.state;

import com.yandex.div.state.DivStateCache;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivStateManager: each get() builds one from the graph's providers. */
public final class DivStateManagerFactory {
    private DivStateManagerFactory() {
    }

    public static Factory<DivStateManager> create(Provider<DivStateCache> stateCache, Provider<TemporaryDivStateCache> temporaryStateCache) {
        return () -> new DivStateManager(stateCache.get(), temporaryStateCache.get());
    }
}
