/*
 * Dagger's generated factory for DivPreloader. It holds a provider for each of the three
 * constructor inputs, and on each get it resolves all three and builds a new preloader. The
 * factory keeps no instance of its own.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.view2.DivImagePreloader;

import dagger.internal.Factory;

import extension.DivExtensionController;
import preload.DivPreloader;

import javax.inject.Provider;

/**
 * Factory for DivPreloader, built from the image preloader, the custom view adapter and the
 * extension controller.
 */
@dagger.internal.DaggerGenerated
public final class DivPreloaderFactory implements Factory<DivPreloader> {
    private final Provider<DivImagePreloader> imagePreloaderProvider;

    private final Provider<DivCustomViewAdapter> customViewAdapterProvider;

    private final Provider<DivExtensionController> extensionControllerProvider;

    public DivPreloaderFactory(
            Provider<DivImagePreloader> imagePreloaderProvider,
            Provider<DivCustomViewAdapter> customViewAdapterProvider,
            Provider<DivExtensionController> extensionControllerProvider) {
        // Only the providers are stored here, so nothing is resolved when the factory is built.
        this.imagePreloaderProvider = imagePreloaderProvider;
        this.customViewAdapterProvider = customViewAdapterProvider;
        this.extensionControllerProvider = extensionControllerProvider;
    }

    /**
     * A static entry point that builds the factory from the same three providers as the
     * constructor.
     */
    public static DivPreloaderFactory create(
            Provider<DivImagePreloader> imagePreloaderProvider,
            Provider<DivCustomViewAdapter> customViewAdapterProvider,
            Provider<DivExtensionController> extensionControllerProvider) {
        return new DivPreloaderFactory(imagePreloaderProvider, customViewAdapterProvider, extensionControllerProvider);
    }

    @Override
    public DivPreloader get() {
        // Each call resolves the image preloader, the custom view adapter and the extension
        // controller in that order, and returns a new DivPreloader.
        return new DivPreloader(imagePreloaderProvider.get(), customViewAdapterProvider.get(), extensionControllerProvider.get());
    }
}
