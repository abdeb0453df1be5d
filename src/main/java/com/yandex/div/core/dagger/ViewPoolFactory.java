package com.yandex.div.core.dagger;

import viewpool.ViewPool;
import viewpool.ViewPoolConfig;
import viewpool.ViewPoolProfiler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ViewPool. The enabled flag decides between the real pool and the no-op one.
 */
@dagger.internal.DaggerGenerated
public final class ViewPoolFactory implements Factory<ViewPool> {
    private final Provider<Boolean> enabledProvider;

    private final Provider<ViewPoolProfiler> profilerProvider;

    private final Provider<ViewPoolConfig> factoryProvider;

    public ViewPoolFactory(
            Provider<Boolean> enabledProvider,
            Provider<ViewPoolProfiler> profilerProvider,
            Provider<ViewPoolConfig> factoryProvider) {
        this.enabledProvider = enabledProvider;
        this.profilerProvider = profilerProvider;
        this.factoryProvider = factoryProvider;
    }

    public static ViewPoolFactory create(
            Provider<Boolean> providerA,
            Provider<ViewPoolProfiler> res2Provider,
            Provider<ViewPoolConfig> providerC) {
        return new ViewPoolFactory(providerA, res2Provider, providerC);
    }

    /**
     * The profiler may be null when profiling is off. It is forwarded unchanged.
     */
    public static ViewPool provideInstance(boolean enabledOrNot, ViewPoolProfiler profiler, ViewPoolConfig config) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DivModule.provideViewPool(enabledOrNot, profiler, config));
    }

    @Override
    public ViewPool get() {
        // The flag is unboxed, so a null flag throws. The profiler and config are resolved even
        // when the pool is disabled.
        return provideInstance(enabledProvider.get(), profilerProvider.get(), factoryProvider.get());
    }
}
