/*
 * Supplies a TabsTypefaceProvider by resolving the FontProvider and passing it to
 * DivModule.provideTabsTypefaceProvider, throwing NullPointerException instead of returning null.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.core.font.FontProvider;
import com.yandex.div.internal.widget.tabs.TabsTypefaceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class DivTabsProviderFactory implements Factory<TabsTypefaceProvider> {
    private final Provider<FontProvider> fontProvider;

    public DivTabsProviderFactory(Provider<FontProvider> fontProvider) {
        this.fontProvider = fontProvider;
    }

    public static DivTabsProviderFactory create(Provider<FontProvider> fontProvider) {
        return new DivTabsProviderFactory(fontProvider);
    }

    public static TabsTypefaceProvider provideInstance(FontProvider fontProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DivModule.provideTabsTypefaceProvider(fontProvider));
    }

    @Override
    public TabsTypefaceProvider get() {
        // A fresh FontProvider lookup and module call happen on each get(); reuse of one instance
        // depends on the DivScope on the module method.
        return provideInstance(fontProvider.get());
    }
}
