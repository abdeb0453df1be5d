package com.yandex.div.core.dagger;

import resolver.ExperimentalResolver;
import resolver.ResolverConfig;
import resolver.ResolverSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ExperimentalResolver.
 */
@dagger.internal.DaggerGenerated
public final class ExperimentalResolverFactory implements Factory<ExperimentalResolver> {
    private final Provider<Boolean> enabledProvider;

    private final Provider<ResolverSource> providerA;

    private final Provider<ResolverConfig> providerB;

    public ExperimentalResolverFactory(
            Provider<Boolean> enabledProvider,
            Provider<ResolverSource> providerA,
            Provider<ResolverConfig> providerB) {
        this.enabledProvider = enabledProvider;
        this.providerA = providerA;
        this.providerB = providerB;
    }

    public static ExperimentalResolverFactory create(
            Provider<Boolean> enabledProvider,
            Provider<ResolverSource> providerA,
            Provider<ResolverConfig> providerB) {
        return new ExperimentalResolverFactory(enabledProvider, providerA, providerB);
    }

    /**
     * Source and config arrive as providers, not values, so AdEvent.create decides whether and
     * when they are resolved.
     */
    public static ExperimentalResolver provideInstance(
            boolean enabledOrNot, Provider<ResolverSource> provider,
            Provider<ResolverConfig> config) {
        return dagger.internal.Preconditions
                .checkNotNullFromProvides(AdEvent.create(enabledOrNot, provider, config));
    }

    @Override
    public ExperimentalResolver get() {
        // Only the enabled flag is read eagerly. providerA and providerB are passed through
        // unresolved.
        return provideInstance(enabledProvider.get(), providerA, providerB);
    }
}
