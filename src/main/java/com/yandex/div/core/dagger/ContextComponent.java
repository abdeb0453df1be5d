/*
 * Dagger builds this graph for one themed context: its Builder takes the context module, the
 * configuration, a theme wrapper, the global variable controller and a theme resource id, and
 * build() returns the component. The getters expose the objects the graph supplies, such as the
 * builder, binders, state managers, preloaders and action handlers. The root DivKitComponent
 * supplies this Builder, and viewComponentBuilder starts child graphs for single views.
 */
package com.yandex.div.core.dagger;

import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.DivConfiguration;
import com.yandex.div.core.DivContextModule;
import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.DivCustomViewFactory;
import com.yandex.div.core.DivDataChangeListener;
import com.yandex.div.core.DivStateHolder;
import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.core.player.DivPlayerFactory;
import com.yandex.div.core.player.DivVideoActionHandler;
import com.yandex.div.core.state.DivStateChangeListener;
import com.yandex.div.core.state.DivStateManager;
import com.yandex.div.core.state.TemporaryDivStateCache;
import com.yandex.div.core.timer.DivTimerEventDispatcherProvider;
import com.yandex.div.core.tooltip.DivTooltipController;
import com.yandex.div.core.view2.Div2Builder;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivImagePreloader;
import com.yandex.div.core.view2.DivVisibilityActionDispatcher;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.histogram.reporter.HistogramReporter;

import extension.DivExtensionController;
import preload.DivPreloader;

/**
 * Per-context graph: the objects of one themed context, shared by the view components built from it.
 */
public interface ContextComponent {
    /**
     * This is a plain flag supplied by the graph, read by code that decides when a view is bound.
     */
    boolean isBindOnAttachEnabled();

    DivVideoActionHandler getVideoActionHandler();

    DivVisibilityActionDispatcher getVisibilityActionDispatcher();

    DivConfiguration getConfiguration();

    Div2Builder getDiv2Builder();

    DivTimerEventDispatcherProvider getTimerEventDispatcherProvider();

    DivStateChangeListener getStateChangeListener();

    Div2Logger getDiv2Logger();

    DivDownloader getDivDownloader();

    DivStateHolder getStateHolder();

    GlobalVariableController getGlobalVariableController();

    DivCustomViewFactory getCustomViewFactory();

    RenderScript getRenderScript();

    DivStateManager getStateManager();

    DivDataChangeListener getDataChangeListener();

    DivPlayerFactory getPlayerFactory();

    DivPreloader getPreloader();

    HistogramReporter getHistogramReporter();

    DivExtensionController getExtensionController();

    DivImagePreloader getImagePreloader();

    /**
     * This cache is held alongside the state manager and state holder that this graph also
     * exposes.
     */
    TemporaryDivStateCache getTemporaryStateCache();

    DivCustomViewAdapter getCustomViewAdapter();

    DivPatchManager getPatchManager();

    DivActionBinder getActionBinder();

    ExpressionsRuntimeProvider getExpressionsRuntimeProvider();

    DivBinder getDivBinder();

    /**
     * Each child graph for a single view is started from this builder and can use what this
     * component provides.
     */
    ViewComponent.Builder viewComponentBuilder();

    DivActionHandler getActionHandler();

    DivVisibilityActionTracker getVisibilityActionTracker();

    DivTooltipController getTooltipController();

    /**
     * Each setter records one input and returns the builder, so the calls can be chained before
     * build().
     */
    interface Builder {
        Builder contextModule(DivContextModule contextModule);

        Builder configuration(DivConfiguration configuration);

        /**
         * The theme wrapper and the theme resource id are passed in separately; the graph gets
         * both.
         */
        Builder themeWrapper(ContextThemeWrapper themeWrapper);

        /**
         * The global variable controller is passed in from outside, so it can be shared rather
         * than created by this graph.
         */
        Builder variableController(GlobalVariableController variableController);

        Builder themeResId(int themeResId);

        /**
         * Assembles the graph from the inputs set above.
         */
        ContextComponent build();
    }
}
