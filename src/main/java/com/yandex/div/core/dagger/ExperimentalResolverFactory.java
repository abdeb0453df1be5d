/*
 * Supplies an ExperimentalResolver by passing an enabled flag, a ResolverSource provider and a
 * ResolverConfig provider to AdEvent.create, then rejecting a null result. The flag is unboxed
 * from its provider each time get() runs.
 */
package com.yandex.div.core.dagger;

import resolver.ExperimentalResolver;
import resolver.ResolverConfig;
import resolver.ResolverSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ExperimentalResolverFactory implements Factory<ExperimentalResolver> {
    /**
     * Unboxed to boolean in get(), so a null Boolean from this provider throws
     * NullPointerException there.
     */
    private final Provider<Boolean> enabledProvider;

    private final Provider<ResolverSource> sourceProvider;

    private final Provider<ResolverConfig> configProvider;

    public ExperimentalResolverFactory(
            Provider<Boolean> enabledProvider,
            Provider<ResolverSource> sourceProvider,
            Provider<ResolverConfig> configProvider) {
        this.enabledProvider = enabledProvider;
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
    }

    public static ExperimentalResolverFactory create(
            Provider<Boolean> enabledProvider,
            Provider<ResolverSource> sourceProvider,
            Provider<ResolverConfig> configProvider) {
        return new ExperimentalResolverFactory(enabledProvider, sourceProvider, configProvider);
    }

    public static ExperimentalResolver provideInstance(
            boolean enabled, Provider<ResolverSource> source,
            Provider<ResolverConfig> config) {
        // checkNotNullFromProvides throws NullPointerException if AdEvent.create returns null, so
        // callers of get() never receive null.
        return dagger.internal.Preconditions
                .checkNotNullFromProvides(AdEvent.create(enabled, source, config));
    }

    @Override
    public ExperimentalResolver get() {
        // Only the enabled flag is read eagerly. sourceProvider and configProvider are passed through
        // unresolved.
        return provideInstance(enabledProvider.get(), sourceProvider, configProvider);
    }
}
