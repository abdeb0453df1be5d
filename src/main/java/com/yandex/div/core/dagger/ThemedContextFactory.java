/*
 * Supplies the themed Context by resolving the wrapper, theme resource and resource-cache flag,
 * then calling DivModule.provideThemedContext, which picks the wrapper class by that flag.
 */
package com.yandex.div.core.dagger;

import android.content.Context;
import android.view.ContextThemeWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ThemedContextFactory implements Factory<Context> {
    private final Provider<ContextThemeWrapper> wrapperProvider;

    /**
     * Holds a boxed Integer; unboxing to int in get() throws NullPointerException if the provider
     * yields null, and the same holds for experimentProvider.
     */
    private final Provider<Integer> themeProvider;

    private final Provider<Boolean> experimentProvider;

    public ThemedContextFactory(
            Provider<ContextThemeWrapper> wrapperProvider,
            Provider<Integer> themeProvider,
            Provider<Boolean> experimentProvider) {
        this.wrapperProvider = wrapperProvider;
        this.themeProvider = themeProvider;
        this.experimentProvider = experimentProvider;
    }

    public static ThemedContextFactory create(
            Provider<ContextThemeWrapper> wrapperProvider,
            Provider<Integer> themeProvider,
            Provider<Boolean> experimentProvider) {
        return new ThemedContextFactory(wrapperProvider, themeProvider, experimentProvider);
    }

    public static Context provideInstance(ContextThemeWrapper wrapper, int theme, boolean experiment) {
        // checkNotNullFromProvides guards the result, though both branches of provideThemedContext
        // construct a new object.
        return dagger.internal.Preconditions.checkNotNullFromProvides(DivModule.provideThemedContext(wrapper, theme, experiment));
    }

    @Override
    public Context get() {
        return provideInstance(wrapperProvider.get(), themeProvider.get(), experimentProvider.get());
    }
}
