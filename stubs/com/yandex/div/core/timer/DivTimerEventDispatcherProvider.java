package com.yandex.div.core.timer;

import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.view2.errors.ErrorCollectors;

/** Stand-in for DivKit's timer event dispatcher provider: it keeps what the graph hands it and renders nothing. */
public class DivTimerEventDispatcherProvider {
    final DivActionHandler actionHandler;
    final ErrorCollectors errorCollectors;

    public DivTimerEventDispatcherProvider(DivActionHandler actionHandler, ErrorCollectors errorCollectors) {
        this.actionHandler = actionHandler;
        this.errorCollectors = errorCollectors;
    }
}
