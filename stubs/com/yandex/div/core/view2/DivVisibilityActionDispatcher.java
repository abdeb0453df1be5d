/*
 * Only stores its four inputs and has no method that dispatches visibility actions, unlike
 * DivKit's dispatcher.
 */
package com.yandex.div.core.view2;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.DivVisibilityChangeListener;
import com.yandex.div.core.view2.divs.DivActionBeaconSender;

/** Stand-in for DivKit's visibility action dispatcher: it keeps what the graph hands it and renders nothing. */
public class DivVisibilityActionDispatcher {
    final Div2Logger logger;
    final DivVisibilityChangeListener visibilityListener;
    final DivActionHandler actionHandler;
    final DivActionBeaconSender beaconSender;

    public DivVisibilityActionDispatcher(Div2Logger logger, DivVisibilityChangeListener visibilityListener, DivActionHandler actionHandler, DivActionBeaconSender beaconSender) {
        this.logger = logger;
        this.visibilityListener = visibilityListener;
        this.actionHandler = actionHandler;
        this.beaconSender = beaconSender;
    }
}
