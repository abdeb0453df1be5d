package com.yandex.div.internal.widget.tabs;

import com.yandex.div.core.font.FontProvider;

/** Stand-in for DivKit's typeface provider of the tabs: it keeps what the graph hands it and renders nothing. */
public class TabsTypefaceProvider {
    final FontProvider fontProvider;

    public TabsTypefaceProvider(FontProvider fontProvider) {
        this.fontProvider = fontProvider;
    }
}
