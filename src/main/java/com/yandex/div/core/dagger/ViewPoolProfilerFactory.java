/*
 * Supplies the optional ViewPoolProfiler by resolving a profiling flag and a builder and calling
 * DivModule.provideViewPoolProfiler. No null check is applied, because the module method returns
 * null when the flag is false.
 */
package com.yandex.div.core.dagger;

import androidx.annotation.Nullable;

import viewpool.ViewPoolProfiler;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ViewPoolProfilerFactory implements Factory<ViewPoolProfiler> {
    private final Provider<Boolean> enabledProvider;

    private final Provider<ViewPoolProfiler.Builder> builderProvider;

    public ViewPoolProfilerFactory(
            Provider<Boolean> enabledProvider,
            Provider<ViewPoolProfiler.Builder> builderProvider) {
        this.enabledProvider = enabledProvider;
        this.builderProvider = builderProvider;
    }

    public static ViewPoolProfilerFactory create(
            Provider<Boolean> enabledProvider,
            Provider<ViewPoolProfiler.Builder> builderProvider) {
        return new ViewPoolProfilerFactory(enabledProvider, builderProvider);
    }

    @Nullable
    public static ViewPoolProfiler provideInstance(boolean enabled, ViewPoolProfiler.Builder builder) {
        return DivModule.provideViewPoolProfiler(enabled, builder);
    }

    @Nullable
    @Override
    public ViewPoolProfiler get() {
        // The builder is resolved even when the flag is false and the result will be null.
        // Example: flag false gives null; flag true gives a new ViewPoolProfiler built from that
        // builder.
        return provideInstance(enabledProvider.get(), builderProvider.get());
    }
}
