package com.yandex.div.core.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.div.core.DivConfiguration;
import com.yandex.div.core.DivContextModule;
import com.yandex.div.core.DivModule;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.core.resources.ContextThemeWrapperWithResourceCache;
import com.yandex.div.core.view2.Div2View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stateswitch.DivJoinedStateSwitcher;
import stateswitch.DivMultipleStateSwitcher;
import viewpool.NoOpViewPool;
import viewpool.ViewPoolConfig;
import viewpool.ViewPoolImpl;
import viewpool.ViewPoolProfiler;

@RunWith(RobolectricTestRunner.class)
public class DivComponentImplTest {
    private Context app;
    private DivModule module;
    private DivContextModule contextModule;
    private DivKitComponent root;

    @Before
    public void build() {
        app = RuntimeEnvironment.getApplication();
        module = new DivModule();
        contextModule = new DivContextModule();
        root = DivComponentImpl.builder().module(module).context(app).build();
    }

    private ContextComponent context(DivConfiguration configuration, GlobalVariableController variables) {
        return root.contextComponentBuilder().contextModule(contextModule).configuration(configuration)
                .themeWrapper(new ContextThemeWrapper(app, android.R.style.Theme)).variableController(variables)
                .themeResId(android.R.style.Theme_Black).build();
    }

    private ViewComponent view(ContextComponent context) {
        return context.viewComponentBuilder().rootView(new Div2View(app)).build();
    }

    @Test
    public void graphBuildsAndHandsOutEachObjectOncePerScope() {
        assertSame(module.histogramRecordConfiguration, root.getHistogramRecordConfiguration());
        assertSame(module.executorService, root.getExecutorService());
        assertSame(module.histogramRecorder, root.getHistogramRecorder());
        assertSame(root.getBeaconManager(), root.getBeaconManager());
        assertSame(root.getParsingHistogramReporter(), root.getParsingHistogramReporter());
        assertNotSame(root.getHistogramReporterDelegate(), root.getHistogramReporterDelegate());

        DivConfiguration configuration = new DivConfiguration();
        GlobalVariableController variables = new GlobalVariableController();
        ContextComponent context = context(configuration, variables);
        assertSame(configuration, context.getConfiguration());
        assertSame(variables, context.getGlobalVariableController());
        assertSame(contextModule.customViewAdapter, context.getCustomViewAdapter());
        assertSame(contextModule.actionHandler, context.getActionHandler());
        assertSame(contextModule.div2Logger, context.getDiv2Logger());
        assertSame(contextModule.divDownloader, context.getDivDownloader());
        assertSame(contextModule.stateChangeListener, context.getStateChangeListener());
        assertSame(contextModule.customViewFactory, context.getCustomViewFactory());
        assertSame(contextModule.dataChangeListener, context.getDataChangeListener());
        assertSame(contextModule.playerFactory, context.getPlayerFactory());
        assertEquals(false, context.isBindOnAttachEnabled());
        assertNotSame(context.getStateHolder(), context.getStateHolder());
        for (java.util.function.Supplier<Object> scoped : java.util.Arrays.<java.util.function.Supplier<Object>>asList(
                context::getVideoActionHandler, context::getVisibilityActionDispatcher, context::getDiv2Builder,
                context::getTimerEventDispatcherProvider, context::getRenderScript, context::getStateManager,
                context::getPreloader, context::getHistogramReporter, context::getExtensionController,
                context::getImagePreloader, context::getTemporaryStateCache, context::getPatchManager,
                context::getActionBinder, context::getExpressionsRuntimeProvider, context::getDivBinder,
                context::getVisibilityActionTracker, context::getTooltipController)) {
            assertNotNull(scoped.get());
            assertSame(scoped.get(), scoped.get());
        }

        ViewComponent view = view(context);
        for (java.util.function.Supplier<Object> scoped : java.util.Arrays.<java.util.function.Supplier<Object>>asList(
                view::getErrorMonitor, view::getStateSwitcher, view::getErrorCollectors, view::getTransitionBuilder,
                view::getViewIdProvider, view::getReleaseViewVisitor, view::getBindingProvider,
                view::getStateTransitionHolder)) {
            assertNotNull(scoped.get());
            assertSame(scoped.get(), scoped.get());
        }
        ViewComponent sibling = view(context);
        assertSame(view.getErrorCollectors(), sibling.getErrorCollectors());
        assertNotSame(view.getStateSwitcher(), sibling.getStateSwitcher());

        ContextComponent other = context(configuration, variables);
        assertNotSame(context.getDivBinder(), other.getDivBinder());
        assertNotSame(context.getHistogramReporter(), other.getHistogramReporter());
    }
}
