package com.yandex.div.core.dagger;

import preload.DivPreloader;

import com.yandex.div.core.DivTypefaceProvider;
import com.yandex.div.core.DivViewBinder;
import com.yandex.div.core.view2.DivBinderHost;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for DivViewBinder that delegates to DivModule.provideDivViewBinder.
 */
@dagger.internal.DaggerGenerated
public final class DivBinderFactory implements Factory<DivViewBinder> {
    private final Provider<DivBinderHost> divBinderProviderA;

    /**
     * Despite its name, this supplies the DivTypefaceProvider, the second constructor argument.
     */
    private final Provider<DivTypefaceProvider> divHostProvider;

    private final Provider<DivPreloader> divActionsProvider;

    public DivBinderFactory(
            Provider<DivBinderHost> divBinderProviderA,
            Provider<DivTypefaceProvider> divHostProvider,
            Provider<DivPreloader> divActionsProvider) {
        this.divBinderProviderA = divBinderProviderA;
        this.divHostProvider = divHostProvider;
        this.divActionsProvider = divActionsProvider;
    }

    public static DivBinderFactory create(
            Provider<DivBinderHost> divBinderProviderA,
            Provider<DivTypefaceProvider> divHostProvider,
            Provider<DivPreloader> divActionsProvider) {
        return new DivBinderFactory(divBinderProviderA, divHostProvider, divActionsProvider);
    }

    /**
     * Arguments must stay in DivModule's order: host, typeface provider, preloader.
     */
    public static DivViewBinder provideInstance(
            DivBinderHost divBindUiComponent, DivTypefaceProvider divTypefaceProvider, DivPreloader divActionsProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DivModule.provideDivViewBinder(divBindUiComponent, divTypefaceProvider, divActionsProvider));
    }

    @Override
    public DivViewBinder get() {
        // All three providers are queried on every call. This factory keeps no instance of its
        // own.
        return provideInstance(divBinderProviderA.get(), divHostProvider.get(), divActionsProvider.get());
    }
}
