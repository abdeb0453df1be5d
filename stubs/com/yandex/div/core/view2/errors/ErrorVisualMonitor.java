package com.yandex.div.core.view2.errors;

import com.yandex.div.core.view2.ViewBindingProvider;

/** Stand-in for DivKit's error visual monitor: it keeps what the graph hands it and renders nothing. */
public class ErrorVisualMonitor {
    final ErrorCollectors errorCollectors;
    final boolean visualErrorsEnabled;
    final ViewBindingProvider bindingProvider;

    public ErrorVisualMonitor(ErrorCollectors errorCollectors, boolean visualErrorsEnabled, ViewBindingProvider bindingProvider) {
        this.errorCollectors = errorCollectors;
        this.visualErrorsEnabled = visualErrorsEnabled;
        this.bindingProvider = bindingProvider;
    }
}
