/*
 * Builds the DivKit component graph by hand and checks which objects each level hands out and how
 * they are shared. A root DivKitComponent is built from a DivModule and the application context.
 * Context components are built from the root with a configuration, a theme wrapper, a variable
 * controller and a theme id, and view components are built from a context component with a new
 * Div2View. Scoped getters must return one object per component, while the others give a new
 * object on each call. Flags set on DivContextModule before a context component is built choose
 * the state switcher, and the DivModule provider methods are called directly to check their
 * experiment switches.
 */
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

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DivComponentImplTest {
    private Context app;
    private com.yandex.div.core.DivModule module;
    private DivContextModule contextModule;
    private DivKitComponent root;

    @Before
    public void build() {
        app = RuntimeEnvironment.getApplication();
        module = new com.yandex.div.core.DivModule();
        contextModule = new DivContextModule();
        // The root is rebuilt before each test, so objects kept per root are not shared between
        // tests.
        root = DivComponentImpl.builder().module(module).context(app).build();
    }

    private ContextComponent context(DivConfiguration configuration, GlobalVariableController variables) {
        // Each context component gets a new ContextThemeWrapper over the application but the same
        // contextModule, so flags set on that module before this call apply to it.
        return root.contextComponentBuilder().contextModule(contextModule).configuration(configuration)
                .themeWrapper(new ContextThemeWrapper(app, android.R.style.Theme)).variableController(variables)
                .themeResId(android.R.style.Theme_Black).build();
    }

    private ViewComponent view(ContextComponent context) {
        // Each view component gets its own new Div2View as its root.
        return context.viewComponentBuilder().rootView(new Div2View(app)).build();
    }

    /**
     * For each getter, the first call checks for null and the next two check that the same
     * instance comes back, which is what scoping within one component means here.
     */
    private static void assertScoped(List<Supplier<Object>> getters) {
        for (Supplier<Object> getter : getters) {
            assertNotNull(getter.get());
            assertSame(getter.get(), getter.get());
        }
    }

    @Test
    public void graphBuildsAndHandsOutEachObject() {
        // Objects that DivModule exposes as fields are handed out by the root as those very
        // instances.
        assertSame(module.histogramRecordConfiguration, root.getHistogramRecordConfiguration());
        assertSame(module.executorService, root.getExecutorService());
        assertSame(module.histogramRecorder, root.getHistogramRecorder());
        assertNotNull(root.getBeaconManager());
        assertNotNull(root.getParsingHistogramReporter());
        assertNotNull(root.getHistogramReporterDelegate());

        DivConfiguration configuration = new DivConfiguration();
        GlobalVariableController variables = new GlobalVariableController();
        // Set before the build, so the context component takes the flag from the module.
        contextModule.bindOnAttachEnabled = true;
        ContextComponent context = context(configuration, variables);
        assertSame(configuration, context.getConfiguration());
        assertSame(variables, context.getGlobalVariableController());
        assertTrue(context.isBindOnAttachEnabled());
        // Objects supplied by the context module come back as the same instances.
        assertSame(contextModule.customViewAdapter, context.getCustomViewAdapter());
        assertSame(contextModule.actionHandler, context.getActionHandler());
        assertSame(contextModule.div2Logger, context.getDiv2Logger());
        assertSame(contextModule.divDownloader, context.getDivDownloader());
        assertSame(contextModule.stateChangeListener, context.getStateChangeListener());
        assertSame(contextModule.customViewFactory, context.getCustomViewFactory());
        assertSame(contextModule.dataChangeListener, context.getDataChangeListener());
        assertSame(contextModule.playerFactory, context.getPlayerFactory());
        assertNotNull(context.getStateHolder());
        assertScoped(Arrays.asList(
                context::getVideoActionHandler, context::getVisibilityActionDispatcher, context::getDiv2Builder,
                context::getTimerEventDispatcherProvider, context::getRenderScript, context::getStateManager,
                context::getPreloader, context::getHistogramReporter, context::getExtensionController,
                context::getImagePreloader, context::getTemporaryStateCache, context::getPatchManager,
                context::getActionBinder, context::getExpressionsRuntimeProvider, context::getDivBinder,
                context::getVisibilityActionTracker, context::getTooltipController));

        ViewComponent view = view(context);
        assertScoped(Arrays.asList(
                view::getErrorMonitor, view::getStateSwitcher, view::getErrorCollectors, view::getTransitionBuilder,
                view::getViewIdProvider, view::getReleaseViewVisitor, view::getBindingProvider,
                view::getStateTransitionHolder));
    }

    @Test
    public void scopesShareObjectsWithinAComponentOnly() {
        // The beacon manager and the parsing reporter are one per root, while the histogram
        // reporter delegate is new on every call.
        assertSame(root.getBeaconManager(), root.getBeaconManager());
        assertSame(root.getParsingHistogramReporter(), root.getParsingHistogramReporter());
        assertNotSame(root.getHistogramReporterDelegate(), root.getHistogramReporterDelegate());

        DivConfiguration configuration = new DivConfiguration();
        GlobalVariableController variables = new GlobalVariableController();
        ContextComponent context = context(configuration, variables);
        // The state holder is new on every call. Two context components built from the same inputs
        // still get different binders and reporters, because sharing is per component instance.
        assertNotSame(context.getStateHolder(), context.getStateHolder());
        ContextComponent other = context(configuration, variables);
        assertNotSame(context.getDivBinder(), other.getDivBinder());
        assertNotSame(context.getHistogramReporter(), other.getHistogramReporter());

        ViewComponent view = view(context);
        ViewComponent sibling = view(context);
        // Sibling view components of one context share their error collectors, while each gets its
        // own state switcher and error monitor.
        assertSame(view.getErrorCollectors(), sibling.getErrorCollectors());
        assertNotSame(view.getStateSwitcher(), sibling.getStateSwitcher());
        assertNotSame(view.getErrorMonitor(), sibling.getErrorMonitor());
    }

    @Test
    public void stateSwitcherFollowsTheMultipleStateChangeFlag() {
        GlobalVariableController variables = new GlobalVariableController();
        // With multipleStateChangeEnabled unset the joined switcher is used; setting the flag on
        // the module before the next context build selects the multiple switcher.
        assertTrue(view(context(new DivConfiguration(), variables)).getStateSwitcher() instanceof DivJoinedStateSwitcher);
        contextModule.multipleStateChangeEnabled = true;
        assertTrue(view(context(new DivConfiguration(), variables)).getStateSwitcher() instanceof DivMultipleStateSwitcher);
    }

    @Test
    public void moduleProvidersFollowTheirExperimentFlags() {
        ViewPoolConfig config = new ViewPoolConfig(null);
        // A profiler is produced only when the first argument is true; false gives null.
        ViewPoolProfiler profiler = DivModule.provideViewPoolProfiler(true, new ViewPoolProfiler.Builder(null));
        assertNotNull(profiler);
        assertNull(DivModule.provideViewPoolProfiler(false, new ViewPoolProfiler.Builder(null)));
        // The pool switch picks ViewPoolImpl when true and NoOpViewPool when false, with the same
        // profiler and config either way.
        assertTrue(DivModule.provideViewPool(true, profiler, config) instanceof ViewPoolImpl);
        assertTrue(DivModule.provideViewPool(false, profiler, config) instanceof NoOpViewPool);

        ContextThemeWrapper base = new ContextThemeWrapper(app, android.R.style.Theme);
        // With caching on, the themed context is a ContextThemeWrapperWithResourceCache; with it
        // off, it is a plain ContextThemeWrapper. Both wrap the given base.
        Context cached = DivModule.provideThemedContext(base, android.R.style.Theme_Black, true);
        Context plain = DivModule.provideThemedContext(base, android.R.style.Theme_Black, false);
        assertTrue(cached instanceof ContextThemeWrapperWithResourceCache);
        assertEquals(ContextThemeWrapper.class, plain.getClass());
        assertSame(base, ((ContextThemeWrapper) plain).getBaseContext());
        assertSame(base, ((ContextThemeWrapper) cached).getBaseContext());
    }
}
