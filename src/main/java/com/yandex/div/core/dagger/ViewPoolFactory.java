/*
 * Supplies the ViewPool by resolving an enabled flag, the profiler and the config, then calling
 * DivModule.provideViewPool, which returns ViewPoolImpl or NoOpViewPool according to the flag.
 */
package com.yandex.div.core.dagger;

import viewpool.ViewPool;
import viewpool.ViewPoolConfig;
import viewpool.ViewPoolProfiler;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ViewPoolFactory implements Factory<ViewPool> {
    private final Provider<Boolean> enabledProvider;

    /**
     * The profiler may be null: DivModule.provideViewPoolProfiler returns null when profiling is
     * off, and provideViewPool marks this parameter Nullable.
     */
    private final Provider<ViewPoolProfiler> profilerProvider;

    private final Provider<ViewPoolConfig> configProvider;

    public ViewPoolFactory(
            Provider<Boolean> enabledProvider,
            Provider<ViewPoolProfiler> profilerProvider,
            Provider<ViewPoolConfig> configProvider) {
        this.enabledProvider = enabledProvider;
        this.profilerProvider = profilerProvider;
        this.configProvider = configProvider;
    }

    public static ViewPoolFactory create(
            Provider<Boolean> enabledProvider,
            Provider<ViewPoolProfiler> profilerProvider,
            Provider<ViewPoolConfig> configProvider) {
        return new ViewPoolFactory(enabledProvider, profilerProvider, configProvider);
    }

    public static ViewPool provideInstance(boolean enabled, ViewPoolProfiler profiler, ViewPoolConfig config) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DivModule.provideViewPool(enabled, profiler, config));
    }

    @Override
    public ViewPool get() {
        // All three providers are resolved before the flag is checked, so the profiler and config
        // are looked up even when a NoOpViewPool is returned.
        return provideInstance(enabledProvider.get(), profilerProvider.get(), configProvider.get());
    }
}
