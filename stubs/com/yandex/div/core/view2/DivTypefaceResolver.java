package com.yandex.div.core.view2;

import com.yandex.div.core.DivTypefaceProvider;

/** Stand-in for DivKit's typeface resolver: it keeps what the graph hands it and renders nothing. */
public class DivTypefaceResolver {
    final DivTypefaceProvider typefaceProvider;
    final DivTypefaceProvider displayTypefaceProvider;

    public DivTypefaceResolver(DivTypefaceProvider typefaceProvider, DivTypefaceProvider displayTypefaceProvider) {
        this.typefaceProvider = typefaceProvider;
        this.displayTypefaceProvider = displayTypefaceProvider;
    }
}
