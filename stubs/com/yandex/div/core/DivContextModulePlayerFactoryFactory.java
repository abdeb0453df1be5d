package com.yandex.div.core;

import com.yandex.div.core.player.DivPlayerFactory;

/** Stand-in for DivKit's generated factory that hands on the playerFactory of the DivContextModule. */
public final class DivContextModulePlayerFactoryFactory {
    private DivContextModulePlayerFactoryFactory() {
    }

    public static DivPlayerFactory providePlayerFactory(DivContextModule module) {
        return module.playerFactory;
    }
}
