/*
 * Declares the accessors of one root view's object graph: error monitoring and collection, state
 * switching and its transition holder, transitions, view ids, view release and bindings. A Builder
 * takes the root Div2View through rootView, and build then returns the component whose accessors
 * serve that view.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivTransitionBuilder;
import com.yandex.div.core.view2.DivViewIdProvider;
import com.yandex.div.core.view2.ViewBindingProvider;
import com.yandex.div.core.view2.divs.widgets.ReleaseViewVisitor;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import com.yandex.div.core.view2.errors.ErrorVisualMonitor;

import stateswitch.DivStateSwitcher;
import stateswitch.DivStateTransitionHolder;

/**
 * Per-view graph: the objects of one root view.
 */
public interface ViewComponent {
    ErrorVisualMonitor getErrorMonitor();

    DivStateSwitcher getStateSwitcher();

    ErrorCollectors getErrorCollectors();

    DivTransitionBuilder getTransitionBuilder();

    DivViewIdProvider getViewIdProvider();

    ReleaseViewVisitor getReleaseViewVisitor();

    ViewBindingProvider getBindingProvider();

    DivStateTransitionHolder getStateTransitionHolder();

    interface Builder {
        /**
         * Binds the root view that the built graph's objects belong to; it returns the builder so
         * build can be chained after it.
         */
        Builder rootView(Div2View divView);

        ViewComponent build();
    }
}
