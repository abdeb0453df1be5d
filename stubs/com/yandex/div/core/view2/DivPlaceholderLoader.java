package com.yandex.div.core.view2;

import com.yandex.div.core.Div2ImageStubProvider;
import java.util.concurrent.ExecutorService;

/** Stand-in for DivKit's placeholder loader: it keeps what the graph hands it and renders nothing. */
public class DivPlaceholderLoader {
    final Div2ImageStubProvider imageStubProvider;
    final ExecutorService executor;

    public DivPlaceholderLoader(Div2ImageStubProvider imageStubProvider, ExecutorService executor) {
        this.imageStubProvider = imageStubProvider;
        this.executor = executor;
    }
}
