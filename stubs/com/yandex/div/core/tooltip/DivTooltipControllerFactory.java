/*
 * create returns a lambda, not an instance of this class, and there is no newInstance, unlike
 * Dagger-generated factories.
 */
package com.yandex.div.core.tooltip;

import com.yandex.div.core.DivTooltipRestrictor;
import com.yandex.div.core.view2.Div2Builder;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import dagger.internal.Factory;
import javax.inject.Provider;
import preload.DivPreloader;

/** Stand-in for DivKit's generated factory of DivTooltipController: each get() builds one from the graph's providers. */
public final class DivTooltipControllerFactory {
    private DivTooltipControllerFactory() {
    }

    public static Factory<DivTooltipController> create(Provider<Div2Builder> div2Builder, Provider<DivTooltipRestrictor> restrictor, Provider<DivVisibilityActionTracker> tracker, Provider<DivPreloader> preloader) {
        return () -> new DivTooltipController(div2Builder, restrictor.get(), tracker.get(), preloader.get());
    }
}
