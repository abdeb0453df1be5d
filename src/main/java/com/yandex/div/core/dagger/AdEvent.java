package com.yandex.div.core.dagger;

import resolver.ExperimentalResolver;
import resolver.ResolverConfig;
import resolver.ResolverSource;

import javax.inject.Provider;

/**
 * Picks the state switcher by the experiment flag, resolving only the one it picks.
 */
public final class AdEvent {
    private AdEvent() {
    }

    public static ExperimentalResolver create(boolean enabled, Provider<ResolverSource> source,
                                              Provider<ResolverConfig> config) {
        return enabled ? config.get() : source.get();
    }
}
