/*
 * Only stores its six arguments; DivKit's class also binds tap and long-tap actions to views.
 */
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;

/** Stand-in for DivKit's action binder: it keeps what the graph hands it and renders nothing. */
public class DivActionBinder {
    final DivActionHandler actionHandler;
    final Div2Logger logger;
    final DivActionBeaconSender beaconSender;
    final boolean longtapActionsPassToChild;
    final boolean ignoreActionMenuItems;
    final boolean accessibilityEnabled;

    public DivActionBinder(DivActionHandler actionHandler, Div2Logger logger, DivActionBeaconSender beaconSender, boolean longtapActionsPassToChild, boolean ignoreActionMenuItems, boolean accessibilityEnabled) {
        this.actionHandler = actionHandler;
        this.logger = logger;
        this.beaconSender = beaconSender;
        this.longtapActionsPassToChild = longtapActionsPassToChild;
        this.ignoreActionMenuItems = ignoreActionMenuItems;
        this.accessibilityEnabled = accessibilityEnabled;
    }
}
