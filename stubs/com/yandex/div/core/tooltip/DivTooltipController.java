/*
 * Only stores its inputs and has none of the methods that show or hide tooltips in DivKit's
 * controller.
 */
package com.yandex.div.core.tooltip;

import com.yandex.div.core.DivTooltipRestrictor;
import com.yandex.div.core.view2.Div2Builder;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import javax.inject.Provider;
import preload.DivPreloader;

/** Stand-in for DivKit's tooltip controller: it keeps what the graph hands it and renders nothing. */
public class DivTooltipController {
    final Provider<Div2Builder> div2Builder;
    final DivTooltipRestrictor restrictor;
    final DivVisibilityActionTracker tracker;
    final DivPreloader preloader;

    public DivTooltipController(Provider<Div2Builder> div2Builder, DivTooltipRestrictor restrictor, DivVisibilityActionTracker tracker, DivPreloader preloader) {
        this.div2Builder = div2Builder;
        this.restrictor = restrictor;
        this.tracker = tracker;
        this.preloader = preloader;
    }
}
