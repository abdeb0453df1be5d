/*
 * Builds a DivViewBinder for the graph: get() resolves the binder host, typeface provider and
 * preloader from their providers in that order, passes them to DivModule.provideDivViewBinder,
 * then rejects a null result.
 */
package com.yandex.div.core.dagger;

import preload.DivPreloader;

import com.yandex.div.core.DivTypefaceProvider;
import com.yandex.div.core.DivViewBinder;
import com.yandex.div.core.view2.DivBinderHost;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class DivBinderFactory implements Factory<DivViewBinder> {
    private final Provider<DivBinderHost> hostProvider;

    /**
     * Supplies the DivTypefaceProvider, the second constructor argument.
     */
    private final Provider<DivTypefaceProvider> typefaceProviderProvider;

    private final Provider<DivPreloader> preloaderProvider;

    public DivBinderFactory(
            Provider<DivBinderHost> hostProvider,
            Provider<DivTypefaceProvider> typefaceProviderProvider,
            Provider<DivPreloader> preloaderProvider) {
        this.hostProvider = hostProvider;
        this.typefaceProviderProvider = typefaceProviderProvider;
        this.preloaderProvider = preloaderProvider;
    }

    public static DivBinderFactory create(
            Provider<DivBinderHost> hostProvider,
            Provider<DivTypefaceProvider> typefaceProviderProvider,
            Provider<DivPreloader> preloaderProvider) {
        return new DivBinderFactory(hostProvider, typefaceProviderProvider, preloaderProvider);
    }

    public static DivViewBinder provideInstance(
            DivBinderHost host, DivTypefaceProvider divTypefaceProvider, DivPreloader preloader) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null;
        // a null typeface provider is still accepted as an argument because provideDivViewBinder
        // marks that parameter nullable.
        return dagger.internal.Preconditions.checkNotNullFromProvides(DivModule.provideDivViewBinder(host, divTypefaceProvider, preloader));
    }

    @Override
    public DivViewBinder get() {
        // Each call resolves all three providers afresh and invokes the module method again; one
        // binder per component comes from the DivScope on provideDivViewBinder, held by the
        // component, not from this class.
        return provideInstance(hostProvider.get(), typefaceProviderProvider.get(), preloaderProvider.get());
    }
}
