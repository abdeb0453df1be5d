package com.yandex.div.core.downloader;

import com.yandex.div.core.view2.Div2Builder;
import javax.inject.Provider;

/** Stand-in for DivKit's patch manager: it keeps what the graph hands it and renders nothing. */
public class DivPatchManager {
    final DivPatchCache patchCache;
    final Provider<Div2Builder> div2Builder;

    public DivPatchManager(DivPatchCache patchCache, Provider<Div2Builder> div2Builder) {
        this.patchCache = patchCache;
        this.div2Builder = div2Builder;
    }
}
