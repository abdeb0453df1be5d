/*
 * Declares the DivScope-scoped dependency graph assembled from DivModule, DivContextModule and
 * HistogramModule, and exposes its objects through getters that callers use to reach renderers,
 * binders, state, timers, variables, downloads, histograms and view creation. A component is made
 * through the nested Builder: the caller supplies the theme resource, the ContextThemeWrapper, the
 * global variable controller, the custom view adapter and a DivContextModule, then calls build().
 * Bindings marked DivScope are created once per component instance and shared by every getter and
 * dependency that asks for them.
 */
package com.yandex.div.core.dagger;

import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import preload.DivPreloader;

import com.yandex.div.core.DivContextModule;
import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.DivDataTransformer;
import extension.DivExtensionHandler;
import com.yandex.div.core.DivTypefaceProvider;
import com.yandex.div.core.DivVariableController;
import com.yandex.div.core.DivViewBinder;
import com.yandex.div.core.LegacyDivHelper;
import com.yandex.div.core.StateHost;
import com.yandex.div.core.experiments.Experiment;
import com.yandex.div.core.expression.ExpressionResolver;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.core.downloader.Downloader;
import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.player.DivPlayerFactory;
import com.yandex.div.core.player.PlayerController;
import com.yandex.div.core.state.StateHostProvider;
import com.yandex.div.core.state.DivStateManager;
import com.yandex.div.core.state.StateProvider;
import com.yandex.div.core.timer.Timer;
import com.yandex.div.core.tooltip.DivTooltipController;
import com.yandex.div.core.view2.DivBinderHost;
import com.yandex.div.core.view2.DivCustomContainerAdapter;
import com.yandex.div.core.view2.DivVisibilityActionDispatcher;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.histogram.reporter.HistogramReporter;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Named;

@DivScope
@Component(
        modules = {
                DivModule.class,
                DivContextModule.class,
                HistogramModule.class,
        }
)
public interface DivComponent {
    @NonNull
    RendererComponent.RendererFactory getRendererFactory();

    @NonNull
    PlayerController getPlayerController();

    // The ExperimentFlag qualifier selects the boolean bound for BIND_ON_ATTACH_ENABLED, the same
    // qualifier form DivModule uses to read experiment switches.
    @ExperimentFlag(experiment = Experiment.BIND_ON_ATTACH_ENABLED)
    @NonNull
    boolean isBindOnAttachEnabled();

    @NonNull
    DivViewCreator getDivViewCreator();

    @NonNull
    StateHost getStateHost();

    @NonNull
    DivVisibilityActionTracker getVisibilityActionTracker();

    @NonNull
    DivTooltipController getTooltipController();

    @NonNull
    DivVisibilityActionDispatcher getVisibilityActionDispatcher();

    @NonNull
    DivCustomViewAdapter getDivCustomViewAdapter();

    @NonNull
    Timer getTimer();

    @NonNull
    DivStateManager getStateManager();

    @NonNull
    DivDataTransformer getDivDataTransformer();

    @NonNull
    Downloader getDownloader();

    @NonNull
    DivExtensionHandler getDivExtensionHandler();

    @NonNull
    GlobalVariableController getGlobalVariableController();

    @Deprecated
    @NonNull
    LegacyDivHelper getLegacyDivHelper();

    // Comes from DivModule.provideRenderScript, which builds it from the context bound through
    // withContextThemeWrapper.
    @NonNull
    RenderScript getRenderScript();

    @NonNull
    StateProvider getStateProvider();

    @NonNull
    DivVariableController getDivVariableController();

    @NonNull
    DivPlayerFactory getPlayerFactory();

    // Scoped in DivModule, so repeated calls on one component return the same binder.
    @NonNull
    DivViewBinder getDivViewBinder();

    @NonNull
    HistogramReporter getHistogramReporter();

    @NonNull
    DivPreloader getDivPreloader();

    @NonNull
    DivBinderHost getDivBinderHost();

    @NonNull
    StateHostProvider getStateHostProvider();

    // May return null; provideDivViewBinder accepts a null typeface provider, so the binder is
    // still built.
    @Nullable
    DivTypefaceProvider getDivTypefaceProvider();

    @NonNull
    DivDownloader getDivDownloader();

    @NonNull
    DivActionBinder getDivActionBinder();

    @NonNull
    ExpressionResolver getExpressionResolver();

    @NonNull
    DivCustomContainerAdapter getDivCustomContainerAdapter();

    // Each BindsInstance setter has a non-nullable parameter, so Dagger's build() throws
    // IllegalStateException if any of them was not called first.
    @Component.Builder
    interface Builder {
        /**
         * The named theme value feeds DivModule.provideThemedContext, which wraps the
         * ContextThemeWrapper with this style.
         */
        @BindsInstance
        @NonNull
        Builder withTheme(@Named("theme") @StyleRes int theme);

        @NonNull
        Builder withDivContextModule(@NonNull DivContextModule contextModule);

        @BindsInstance
        @NonNull
        DivComponent.Builder withGlobalVariableController(@NonNull GlobalVariableController controller);

        @BindsInstance
        @NonNull
        DivComponent.Builder withDivCustomViewAdapter(@NonNull DivCustomViewAdapter adapter);

        @NonNull
        DivComponent build();

        /**
         * This wrapper is bound as the base context under the name context by
         * DivModule.bindBaseContext and is also the parent of the themed context.
         */
        @BindsInstance
        @NonNull
        Builder withContextThemeWrapper(@NonNull ContextThemeWrapper wrapper);
    }
}
