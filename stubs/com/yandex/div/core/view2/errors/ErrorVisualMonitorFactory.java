package com.yandex.div.core.view2.errors;

import com.yandex.div.core.view2.ViewBindingProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of ErrorVisualMonitor: each get() builds one from the graph's providers. */
public final class ErrorVisualMonitorFactory {
    private ErrorVisualMonitorFactory() {
    }

    public static Factory<ErrorVisualMonitor> create(Provider<ErrorCollectors> errorCollectors, Provider<Boolean> visualErrorsEnabled, Provider<ViewBindingProvider> bindingProvider) {
        return () -> new ErrorVisualMonitor(errorCollectors.get(), visualErrorsEnabled.get(), bindingProvider.get());
    }
}
