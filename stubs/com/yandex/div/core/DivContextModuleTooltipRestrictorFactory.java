package com.yandex.div.core;

import dagger.internal.Factory;

/** Stand-in for DivKit's generated factory that hands on the tooltipRestrictor of the DivContextModule. */
public final class DivContextModuleTooltipRestrictorFactory {
    private DivContextModuleTooltipRestrictorFactory() {
    }

    public static Factory<DivTooltipRestrictor> create(DivContextModule module) {
        return () -> module.tooltipRestrictor;
    }
}
