/*
 * Builds and wires the object graph for rendering div layouts at three nested levels: a root
 * component made from a DivModule and an Android Context, context components made per theme
 * wrapper, configuration and variable controller, and view components made per Div2View. Each
 * level creates its javax.inject Providers once in its initialize method. Providers wrapped in
 * DoubleCheck keep one instance for that component's lifetime; the others call their factory or
 * module method on every get(). Child levels read the parent's provider fields directly, so root
 * singletons such as the BeaconManager and ViewPoolConfig are shared by every context, and context
 * singletons such as ErrorCollectors and DivBinder are shared by every view of that context.
 * Components must be built in order: root builder, then contextComponentBuilder(), then
 * viewComponentBuilder() with a root view. Inside a context, the mutual dependency between
 * Div2Builder and DivBinder is resolved with DelegateFactory placeholders.
 */
package com.yandex.div.core.dagger;

import android.content.Context;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import com.yandex.android.beacon.BeaconConfig;
import com.yandex.android.beacon.BeaconManager;
import com.yandex.div.core.Div2ImageStubProvider;
import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.DivConfiguration;
import com.yandex.div.core.DivContextModule;
import com.yandex.div.core.DivContextModuleAccessibilityEnabledFactory;
import com.yandex.div.core.DivContextModuleActionHandlerFactory;
import com.yandex.div.core.DivContextModuleCustomViewAdapterFactory;
import com.yandex.div.core.DivContextModuleCustomViewFactoryFactory;
import com.yandex.div.core.DivContextModuleDataChangeListenerFactory;
import com.yandex.div.core.DivContextModuleDisplayTypefaceProviderFactory;
import com.yandex.div.core.DivContextModuleDiv2LoggerFactory;
import com.yandex.div.core.DivContextModuleDownloaderFactory;
import com.yandex.div.core.DivContextModuleExtensionHandlersFactory;
import com.yandex.div.core.DivContextModuleHyphenationEnabledFactory;
import com.yandex.div.core.DivContextModuleIgnoreActionMenuItemsFactory;
import com.yandex.div.core.DivContextModuleImageLoaderFactory;
import com.yandex.div.core.DivContextModuleImageStubProviderFactory;
import com.yandex.div.core.DivContextModuleLongtapActionsPassToChildFactory;
import com.yandex.div.core.DivContextModuleMultipleStateChangeEnabledFactory;
import com.yandex.div.core.DivContextModulePlayerFactoryFactory;
import com.yandex.div.core.DivContextModuleResourceCacheEnabledFactory;
import com.yandex.div.core.DivContextModuleStateCacheFactory;
import com.yandex.div.core.DivContextModuleStateChangeListenerFactory;
import com.yandex.div.core.DivContextModuleTapBeaconsEnabledFactory;
import com.yandex.div.core.DivContextModuleTooltipRestrictorFactory;
import com.yandex.div.core.DivContextModuleTypefaceProviderFactory;
import com.yandex.div.core.DivContextModuleViewPoolEnabledFactory;
import com.yandex.div.core.DivContextModuleViewPoolProfilingEnabledFactory;
import com.yandex.div.core.DivContextModuleViewPoolReporterFactory;
import com.yandex.div.core.DivContextModuleVisibilityBeaconsEnabledFactory;
import com.yandex.div.core.DivContextModuleVisibilityChangeListenerFactory;
import com.yandex.div.core.DivContextModuleVisualErrorsEnabledFactory;
import com.yandex.div.core.DivCustomViewAdapter;
import com.yandex.div.core.DivCustomViewFactory;
import com.yandex.div.core.DivDataChangeListener;
import com.yandex.div.core.DivModule;
import com.yandex.div.core.DivModuleBeaconFacadeFactory;
import com.yandex.div.core.DivModuleCpuUsageHistogramReporterFactory;
import com.yandex.div.core.DivModuleExecutorServiceFactory;
import com.yandex.div.core.DivModuleHistogramConfigurationFactory;
import com.yandex.div.core.DivModuleHistogramRecordConfigurationFactory;
import com.yandex.div.core.DivModuleHistogramRecorderFactory;
import preload.DivPreloader;
import com.yandex.div.core.DivStateHolder;
import com.yandex.div.core.DivTooltipRestrictor;
import com.yandex.div.core.DivVisibilityChangeListener;
import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.downloader.DivPatchCache;
import com.yandex.div.core.downloader.DivPatchCacheFactory;
import com.yandex.div.core.downloader.DivPatchManager;
import com.yandex.div.core.downloader.DivPatchManagerFactory;
import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.expression.ExpressionsRuntimeProviderFactory;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.core.expression.variables.TwoWayIntegerVariableBinder;
import com.yandex.div.core.expression.variables.TwoWayIntegerVariableBinderFactory;
import com.yandex.div.core.expression.variables.TwoWayStringVariableBinder;
import com.yandex.div.core.expression.variables.TwoWayStringVariableBinderFactory;
import com.yandex.div.core.DivTypefaceProvider;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.player.DivPlayerFactory;
import com.yandex.div.core.player.DivVideoActionHandler;
import com.yandex.div.core.player.DivVideoActionHandlerFactory;
import com.yandex.div.core.state.DivStateChangeListener;
import com.yandex.div.core.state.DivStateManager;
import com.yandex.div.core.state.DivStateManagerFactory;
import com.yandex.div.core.state.TemporaryDivStateCache;
import com.yandex.div.core.state.TemporaryDivStateCacheFactory;
import com.yandex.div.core.timer.DivTimerEventDispatcherProvider;
import com.yandex.div.core.timer.DivTimerEventDispatcherProviderFactory;
import com.yandex.div.core.tooltip.DivTooltipController;
import com.yandex.div.core.tooltip.DivTooltipControllerFactory;
import com.yandex.div.core.view2.Div2Builder;
import com.yandex.div.core.view2.Div2BuilderFactory;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivAccessibilityBinder;
import com.yandex.div.core.view2.DivAccessibilityBinderFactory;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivBinderFactory;
import com.yandex.div.core.view2.DivImagePreloader;
import com.yandex.div.core.view2.DivImagePreloaderFactory;
import com.yandex.div.core.view2.DivPlaceholderLoader;
import com.yandex.div.core.view2.DivPlaceholderLoaderFactory;
import com.yandex.div.core.view2.DivTransitionBuilder;
import com.yandex.div.core.view2.DivTransitionBuilderFactory;
import com.yandex.div.core.view2.DivTypefaceResolver;
import com.yandex.div.core.view2.DivTypefaceResolverFactory;
import com.yandex.div.core.view2.DivValidator;
import com.yandex.div.core.view2.DivValidatorFactory;
import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.DivViewCreatorFactory;
import com.yandex.div.core.view2.DivViewIdProvider;
import com.yandex.div.core.view2.DivViewIdProviderFactory;
import com.yandex.div.core.view2.DivVisibilityActionDispatcher;
import com.yandex.div.core.view2.DivVisibilityActionDispatcherFactory;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.DivVisibilityActionTrackerFactory;
import com.yandex.div.core.view2.ViewBindingProvider;
import com.yandex.div.core.view2.ViewBindingProviderFactory;
import com.yandex.div.core.view2.ViewVisibilityCalculatorFactory;
import com.yandex.div.core.view2.divs.DivActionBeaconSender;
import com.yandex.div.core.view2.divs.DivActionBeaconSenderFactory;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.core.view2.divs.DivActionBinderFactory;
import com.yandex.div.core.view2.divs.DivBackgroundBinder;
import com.yandex.div.core.view2.divs.DivBackgroundBinderFactory;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.core.view2.divs.DivBaseBinderFactory;
import com.yandex.div.core.view2.divs.DivContainerBinder;
import com.yandex.div.core.view2.divs.DivContainerBinderFactory;
import com.yandex.div.core.view2.divs.DivCustomBinder;
import com.yandex.div.core.view2.divs.DivCustomBinderFactory;
import com.yandex.div.core.view2.divs.DivFocusBinder;
import com.yandex.div.core.view2.divs.DivFocusBinderFactory;
import com.yandex.div.core.view2.divs.DivGifImageBinder;
import com.yandex.div.core.view2.divs.DivGifImageBinderFactory;
import com.yandex.div.core.view2.divs.DivGridBinder;
import com.yandex.div.core.view2.divs.DivGridBinderFactory;
import com.yandex.div.core.view2.divs.DivImageBinder;
import com.yandex.div.core.view2.divs.DivImageBinderFactory;
import com.yandex.div.core.view2.divs.DivIndicatorBinder;
import com.yandex.div.core.view2.divs.DivIndicatorBinderFactory;
import com.yandex.div.core.view2.divs.DivInputBinder;
import com.yandex.div.core.view2.divs.DivInputBinderFactory;
import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.DivPagerBinderFactory;
import com.yandex.div.core.view2.divs.DivSelectBinder;
import com.yandex.div.core.view2.divs.DivSelectBinderFactory;
import com.yandex.div.core.view2.divs.DivSeparatorBinder;
import com.yandex.div.core.view2.divs.DivSeparatorBinderFactory;
import com.yandex.div.core.view2.divs.DivSliderBinder;
import com.yandex.div.core.view2.divs.DivSliderBinderFactory;
import com.yandex.div.core.view2.divs.DivStateBinder;
import com.yandex.div.core.view2.divs.DivStateBinderFactory;
import com.yandex.div.core.view2.divs.DivTextBinder;
import com.yandex.div.core.view2.divs.DivTextBinderFactory;
import com.yandex.div.core.view2.divs.DivVideoBinder;
import com.yandex.div.core.view2.divs.DivVideoBinderFactory;
import com.yandex.div.core.view2.divs.PagerIndicatorConnector;
import com.yandex.div.core.view2.divs.PagerIndicatorConnectorFactory;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinderFactory;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinderFactory;
import com.yandex.div.core.view2.divs.widgets.ReleaseViewVisitor;
import com.yandex.div.core.view2.divs.widgets.ReleaseViewVisitorFactory;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import com.yandex.div.core.view2.errors.ErrorCollectorsFactory;
import com.yandex.div.core.view2.errors.ErrorVisualMonitor;
import com.yandex.div.core.view2.errors.ErrorVisualMonitorFactory;
import com.yandex.div.histogram.ViewPoolHistogram;
import com.yandex.div.histogram.DivParsingHistogramReporter;
import com.yandex.div.histogram.HistogramStorage;
import com.yandex.div.histogram.HistogramColdTypeCheckerFactory;
import com.yandex.div.histogram.HistogramConfiguration;
import com.yandex.div.histogram.HistogramRecordConfiguration;
import com.yandex.div.histogram.HistogramRecorder;
import com.yandex.div.histogram.reporter.HistogramReporter;
import com.yandex.div.histogram.reporter.HistogramConfigReporter;
import com.yandex.div.internal.widget.tabs.TabsTypefaceProvider;
import com.yandex.div.state.DivStateCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import extension.DivExtensionController;
import extension.DivExtensionControllerFactory;
import extension.DivExtensionHandler;

import stateswitch.DivJoinedStateSwitcher;
import stateswitch.DivJoinedStateSwitcherFactory;
import stateswitch.DivMultipleStateSwitcher;
import stateswitch.DivMultipleStateSwitcherFactory;
import stateswitch.DivStateSwitcher;
import stateswitch.DivStateTransitionHolder;
import stateswitch.DivStateTransitionHolderFactory;

import viewpool.ViewPoolConfig;
import viewpool.ViewPool;
import viewpool.ViewPoolProfiler;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Root Dagger component. It holds the application-wide providers that every context component
 * built from it reuses.
 */
@DaggerGenerated
public final class DivComponentImpl implements DivKitComponent {
  /**
   * Wraps the Context given to the builder so the beacon factory can receive it as a Provider.
   */
  private Provider<Context> contextProvider;
  private Provider<BeaconConfig> beaconConfigProvider;
  /**
   * Memoized, so one BeaconManager serves this root and every context component's action beacon
   * sender.
   */
  private Provider<BeaconManager> beaconManagerProvider;
  /**
   * Memoized recorder. It is shared by getHistogramRecorder() and by every histogram config
   * reporter built through histogramConfigReporterProvider or getHistogramReporterDelegate().
   */
  private Provider<HistogramRecorder> histogramRecorderProvider;
  private Provider<HistogramConfiguration> histogramConfigurationProvider;
  /**
   * Memoized, so every config reporter built from the unscoped histogramConfigReporterProvider
   * shares one storage object.
   */
  private Provider<HistogramStorage> histogramStorageProvider;
  /**
   * Not memoized: each get() builds a new reporter. Context components wrap it in their own
   * memoized HistogramReporter.
   */
  private Provider<HistogramConfigReporter> histogramConfigReporterProvider;
  /**
   * Not memoized: each get() calls the module's executor service method, so sharing of one
   * executor depends only on what the module returns.
   */
  private Provider<ExecutorService> executorServiceProvider;
  /**
   * Memoized once per root component and returned by getParsingHistogramReporter().
   */
  private Provider<DivParsingHistogramReporter> parsingHistogramReporterProvider;
  /**
   * Memoized and only consumed by viewPoolConfigProvider below.
   */
  private Provider<ViewPoolHistogram> viewPoolHistogramProvider;
  /**
   * Supplies the ViewPoolConfig that every ContextComponentImpl passes into its ViewPool. One
   * ViewPoolConfig is therefore shared across all contexts of this component.
   */
  private Provider<ViewPoolConfig> viewPoolConfigProvider;

  /**
   * Kept after initialize because several getters call module factory methods directly instead of
   * going through a provider field.
   */
  private final DivModule module;
  /**
   * Passed to ContextComponentBuilder so that every context component can reach this root's
   * provider fields.
   */
  private final DivComponentImpl self = this;

  /**
   * Private, so the only way in is builder() followed by DivComponentBuilder.build(), which has
   * already checked that neither argument is null.
   */
  private DivComponentImpl(DivModule module, Context context) {
    this.module = module;

    // Must run inside the constructor: all provider fields stay null until it returns, and every
    // getter depends on them.
    initialize(module, context);
  }

  /**
   * Returns a new, empty builder on every call. Both module and context must be set before
   * build(), or build() throws.
   */
  public static DivKitComponent.Builder builder() {
    return new com.yandex.div.core.dagger.DivComponentImpl.DivComponentBuilder();
  }

  /**
   * Calls the module method directly on each call; the result is neither cached nor taken from a
   * provider field.
   */
  @Override
  public HistogramRecordConfiguration getHistogramRecordConfiguration() {
    return DivModuleHistogramRecordConfigurationFactory.provideHistogramRecordConfiguration(module);
  }

  @Override
  public HistogramConfigReporter getHistogramReporterDelegate() {
    // Builds a new delegate on every call, though it reuses the memoized recorder and cold type
    // checker. histogramConfigReporterProvider gives the same uncached behaviour. Callers that
    // need one shared delegate must keep the result themselves.
    return HistogramConfigReporterFactory.provideInstance(DivModuleHistogramConfigurationFactory.provideHistogramConfiguration(module), histogramRecorderProvider, histogramStorageProvider);
  }

  /**
   * Same instance on every call, built lazily on the first call from the histogram configuration,
   * the unscoped config reporter provider and the executor provider.
   */
  @Override
  public DivParsingHistogramReporter getParsingHistogramReporter() {
    return parsingHistogramReporterProvider.get();
  }

  /**
   * Each call returns a fresh builder bound to this root, so several independent context
   * components can be built from one root.
   */
  @Override
  public ContextComponent.Builder contextComponentBuilder() {
    return new com.yandex.div.core.dagger.DivComponentImpl.ContextComponentBuilder(self);
  }

  /**
   * Goes straight to the module on every call, the same source executorServiceProvider uses. Any
   * caching belongs to the module.
   */
  @Override
  public ExecutorService getExecutorService() {
    return DivModuleExecutorServiceFactory.provideExecutorService(module);
  }

  /**
   * Returns the memoized recorder, the same object the histogram reporters use.
   */
  @Override
  public HistogramRecorder getHistogramRecorder() {
    return histogramRecorderProvider.get();
  }

  /**
   * Built lazily on the first call from the stored context and the module's beacon config; later
   * calls return that same manager.
   */
  @Override
  public BeaconManager getBeaconManager() {
    return beaconManagerProvider.get();
  }

  /**
   * Order matters: each factory receives the current value of the provider fields passed to it.
   * Assigning a field after a factory that uses it would pass null into that factory. Nothing is
   * instantiated here, since DoubleCheck and the factories defer all construction until the first
   * get().
   */
  private void initialize(final DivModule module, final Context context) {
    this.contextProvider = InstanceFactory.create(context);
    // Unscoped, so each get() asks the module for the beacon config again.
    this.beaconConfigProvider = DivModuleBeaconFacadeFactory.create(module);
    // DoubleCheck gives lazy, thread-safe, once-only creation. All later get() calls return the
    // first BeaconManager built.
    this.beaconManagerProvider = DoubleCheck.provider(BeaconFactory.create(contextProvider, beaconConfigProvider));
    // Memoized, so the module's recorder method runs at most once for this root.
    this.histogramRecorderProvider = DoubleCheck.provider(DivModuleHistogramRecorderFactory.create(module));
    // Unscoped. Each get() reads the configuration from the module.
    this.histogramConfigurationProvider = DivModuleHistogramConfigurationFactory.create(module);
    this.histogramStorageProvider = DoubleCheck.provider(HistogramColdTypeCheckerFactory.create());
    // Left unscoped here. Consumers that need a single reporter wrap it in DoubleCheck themselves,
    // as the parsing reporter below and each context's histogramReporterProvider do.
    this.histogramConfigReporterProvider = HistogramConfigReporterFactory.create(histogramConfigurationProvider, histogramRecorderProvider, histogramStorageProvider);
    this.executorServiceProvider = DivModuleExecutorServiceFactory.create(module);
    // Depends on the configuration, config reporter and executor providers, so all three must
    // already be assigned above.
    this.parsingHistogramReporterProvider = DoubleCheck.provider(DivParsingHistogramReporterFactory.create(histogramConfigurationProvider, histogramConfigReporterProvider, executorServiceProvider));
    // Although typed as ViewPoolHistogram, it comes from the module's CPU usage histogram reporter
    // factory method. It is memoized for the root.
    this.viewPoolHistogramProvider = DoubleCheck.provider(DivModuleCpuUsageHistogramReporterFactory.create(module));
    // The ViewPoolConfig depends on the view pool histogram assigned on the previous line.
    this.viewPoolConfigProvider = DoubleCheck.provider(ViewPoolConfigFactory.create(viewPoolHistogramProvider));
  }

  /**
   * Collects the five inputs a context component needs. Each setter rejects null immediately, and
   * build() rejects any input never set. The builder keeps its values, so calling build() twice
   * gives two separate context components over the same inputs.
   */
  private static final class ContextComponentBuilder implements ContextComponent.Builder {
    /**
     * The root this builder was made from. Every context component it builds reads the root's
     * providers through this reference.
     */
    private final DivComponentImpl component;

    private DivContextModule contextModule;
    private GlobalVariableController variableController;
    private DivConfiguration configuration;
    private ContextThemeWrapper themeWrapper;
    /**
     * Boxed so that null can mean never set. build() checks this.
     */
    private Integer themeResId;

    private ContextComponentBuilder(DivComponentImpl component) {
      this.component = component;
    }

    /**
     * Setters return this for chaining. Preconditions.checkNotNull throws NullPointerException on
     * a null argument, so the failure shows up at the call site and not inside build().
     */
    @Override
    public ContextComponentBuilder contextModule(DivContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    @Override
    public ContextComponentBuilder configuration(DivConfiguration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public ContextComponentBuilder themeWrapper(ContextThemeWrapper themeWrapper) {
      this.themeWrapper = Preconditions.checkNotNull(themeWrapper);
      return this;
    }

    @Override
    public ContextComponentBuilder variableController(GlobalVariableController variableController) {
      this.variableController = Preconditions.checkNotNull(variableController);
      return this;
    }

    /**
     * The int is autoboxed before the check, so this check cannot fail. Its effect is that
     * themeResId is no longer null, which satisfies build().
     */
    @Override
    public ContextComponentBuilder themeResId(int themeResId) {
      this.themeResId = Preconditions.checkNotNull(themeResId);
      return this;
    }

    /**
     * Each checkBuilderRequirement throws IllegalStateException naming the first missing type in
     * the order shown: theme wrapper, context module, theme id, configuration, variable
     * controller. With several inputs missing, only the first one is reported.
     */
    @Override
    public ContextComponent build() {
      Preconditions.checkBuilderRequirement(themeWrapper, ContextThemeWrapper.class);
      Preconditions.checkBuilderRequirement(contextModule, DivContextModule.class);
      Preconditions.checkBuilderRequirement(themeResId, Integer.class);
      Preconditions.checkBuilderRequirement(configuration, DivConfiguration.class);
      Preconditions.checkBuilderRequirement(variableController, GlobalVariableController.class);

      return new com.yandex.div.core.dagger.DivComponentImpl.ContextComponentImpl(component, contextModule, themeWrapper, themeResId, configuration, variableController);
    }
  }

  /**
   * Collects the module and Context needed by the root component. Setters reject null, and build()
   * reports whichever input is still missing.
   */
  private static final class DivComponentBuilder implements DivKitComponent.Builder {
    private DivModule module;

    private Context context;

    private DivComponentBuilder() {
    }

    @Override
    public DivComponentBuilder module(DivModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public DivComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Checks context before module, so if both are missing the error names Context. Each call
     * returns a new root with its own singletons.
     */
    @Override
    public DivKitComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(module, DivModule.class);
      return new DivComponentImpl(module, context);
    }
  }

  /**
   * Per-context component. It holds the rendering graph (view pool, validators, element binders,
   * state, expressions and tooltip machinery) and passes its providers to the view components made
   * from it. Every DoubleCheck provider here yields one instance per context component, shared by
   * all its view components.
   */
  private static final class ContextComponentImpl implements ContextComponent {
    /**
     * Wraps the ContextThemeWrapper as given, without applying themeResId. The themed context,
     * RenderScript and each view's transition builder are built from it.
     */
    private Provider<ContextThemeWrapper> baseContextProvider;
    private Provider<Integer> themeIdProvider;
    private Provider<Boolean> resourceCacheEnabledProvider;
    /**
     * The context with the theme id applied, built once. The view creator and the tabs binder use
     * this one, not the base wrapper.
     */
    private Provider<Context> themedContextProvider;
    private Provider<Boolean> viewPoolEnabledProvider;
    private Provider<Boolean> viewPoolProfilingEnabledProvider;
    private Provider<ViewPoolProfiler.Reporter> viewPoolProfilerReporterProvider;
    private Provider<ViewPoolProfiler> viewPoolProfilerProvider;
    /**
     * One pool per context component. View creation and tab binding both draw from this pool.
     */
    private Provider<ViewPool> viewPoolProvider;
    private Provider<DivValidator> validatorProvider;
    private Provider<DivViewCreator> viewCreatorProvider;
    private Provider<DivImageLoader> imageLoaderProvider;
    private Provider<DivBackgroundBinder> backgroundBinderProvider;
    /**
     * Assigned a DelegateFactory first and given its real delegate only at the end of initialize,
     * so that providers built in between can take it as an argument.
     */
    private Provider<Div2Builder> div2BuilderProvider;
    private Provider<DivTooltipRestrictor> tooltipRestrictorProvider;
    private Provider<Div2Logger> div2LoggerProvider;
    private Provider<DivVisibilityChangeListener> visibilityChangeListenerProvider;
    private Provider<DivActionHandler> actionHandlerProvider;
    private Provider<Boolean> tapBeaconsEnabledProvider;
    private Provider<Boolean> visibilityBeaconsEnabledProvider;
    private Provider<DivActionBeaconSender> actionBeaconSenderProvider;
    private Provider<DivVisibilityActionDispatcher> visibilityActionDispatcherProvider;
    private Provider<DivVisibilityActionTracker> visibilityActionTrackerProvider;
    private Provider<DivImagePreloader> imagePreloaderProvider;
    private Provider<DivCustomViewAdapter> customViewAdapterProvider;
    /**
     * The list comes from the context module. The extension controller is built from it once, on
     * first use.
     */
    private Provider<List<? extends DivExtensionHandler>> extensionHandlersProvider;
    private Provider<DivExtensionController> extensionControllerProvider;
    private Provider<DivPreloader> preloaderProvider;
    private Provider<DivTooltipController> tooltipControllerProvider;
    private Provider<Boolean> longtapActionsPassToChildProvider;
    private Provider<Boolean> ignoreActionMenuItemsProvider;
    private Provider<Boolean> accessibilityEnabledProvider;
    private Provider<DivActionBinder> actionBinderProvider;
    private Provider<DivFocusBinder> focusBinderProvider;
    private Provider<DivAccessibilityBinder> accessibilityBinderProvider;
    private Provider<DivBaseBinder> baseBinderProvider;
    private Provider<DivTypefaceProvider> typefaceProviderProvider;
    private Provider<DivTypefaceProvider> displayTypefaceProviderProvider;
    private Provider<DivTypefaceResolver> typefaceResolverProvider;
    private Provider<Boolean> hyphenationEnabledProvider;
    private Provider<DivTextBinder> textBinderProvider;
    private Provider<DivPatchCache> patchCacheProvider;
    private Provider<DivPatchManager> patchManagerProvider;
    /**
     * Also a DelegateFactory placeholder. Container-like binders need to bind their children
     * through the top-level DivBinder, which in turn needs those binders.
     */
    private Provider<DivBinder> divBinderProvider;
    /**
     * Memoized per context. Binders, variable binders, timers and every view component's error
     * monitor all report into this one ErrorCollectors.
     */
    private Provider<ErrorCollectors> errorCollectorsProvider;
    private Provider<DivContainerBinder> containerBinderProvider;
    private Provider<DivSeparatorBinder> separatorBinderProvider;
    private Provider<Div2ImageStubProvider> imageStubProviderProvider;
    private Provider<DivPlaceholderLoader> placeholderLoaderProvider;
    private Provider<DivImageBinder> imageBinderProvider;
    private Provider<DivGifImageBinder> gifImageBinderProvider;
    private Provider<DivGridBinder> gridBinderProvider;
    private Provider<DivGalleryBinder> galleryBinderProvider;
    private Provider<PagerIndicatorConnector> pagerIndicatorConnectorProvider;
    private Provider<DivPagerBinder> pagerBinderProvider;
    private Provider<TabsTypefaceProvider> tabTextStyleProviderProvider;
    private Provider<DivTabsBinder> tabsBinderProvider;
    private Provider<DivStateCache> stateCacheProvider;
    private Provider<TemporaryDivStateCache> temporaryStateCacheProvider;
    private Provider<DivStateBinder> stateBinderProvider;
    private Provider<DivCustomViewFactory> customViewFactoryProvider;
    private Provider<DivCustomBinder> customBinderProvider;
    private Provider<DivIndicatorBinder> indicatorBinderProvider;
    private Provider<GlobalVariableController> globalVariableControllerProvider;
    private Provider<ExpressionsRuntimeProvider> expressionsRuntimeProviderProvider;
    private Provider<TwoWayIntegerVariableBinder> integerVariableBinderProvider;
    private Provider<Boolean> visualErrorsEnabledProvider;
    private Provider<DivSliderBinder> sliderBinderProvider;
    private Provider<TwoWayStringVariableBinder> stringVariableBinderProvider;
    private Provider<DivInputBinder> inputBinderProvider;
    private Provider<DivSelectBinder> selectBinderProvider;
    private Provider<DivVideoBinder> videoBinderProvider;
    private Provider<DivTimerEventDispatcherProvider> timerEventDispatcherProviderProvider;
    private Provider<DivVideoActionHandler> videoActionHandlerProvider;
    private Provider<DivStateManager> stateManagerProvider;
    private Provider<HistogramReporter> histogramReporterProvider;
    private Provider<RenderScript> renderScriptProvider;
    /**
     * Unscoped flag from the context module. Each view component reads it when choosing its state
     * switcher.
     */
    private Provider<Boolean> multipleStateChangeEnabledProvider;

    /**
     * Kept for the getters that call context module methods directly on each call rather than
     * through a provider.
     */
    private final DivContextModule contextModule;
    private final GlobalVariableController globalVariableController;
    /**
     * Kept only to be returned by getConfiguration().
     */
    private final DivConfiguration divConfiguration;
    /**
     * The root component. Its beacon manager, executor, view pool config and histogram config
     * reporter providers are read during initialize.
     */
    private final DivComponentImpl divComponentImpl;
    /**
     * Passed to ViewComponentBuilder so each view component can read this context's provider
     * fields.
     */
    private final com.yandex.div.core.dagger.DivComponentImpl.ContextComponentImpl contextComponentImpl = this;

    /**
     * Only reachable through ContextComponentBuilder.build(), which has already checked all five
     * arguments for null.
     */
    private ContextComponentImpl(DivComponentImpl divComponentImpl, DivContextModule contextModule, ContextThemeWrapper contextThemeWrapper, Integer themeResId, DivConfiguration configuration, GlobalVariableController globalVariableController) {
      this.divComponentImpl = divComponentImpl;
      this.contextModule = contextModule;
      this.divConfiguration = configuration;
      this.globalVariableController = globalVariableController;

      // The final fields above must be set first. Once initialize returns, every provider field is
      // non-null and both delegate placeholders are filled.
      initialize(contextModule, contextThemeWrapper, themeResId, configuration, globalVariableController);
    }

    /**
     * Fields are assigned in dependency order. Each factory receives the provider objects that
     * exist at its line, so a provider must be assigned before any line that passes it on. The two
     * DelegateFactory placeholders let the cycle through Div2Builder and DivBinder be wired before
     * their real delegates exist.
     */
    private void initialize(final DivContextModule contextModule, final ContextThemeWrapper contextThemeWrapper, final Integer themeResId, final DivConfiguration configuration, final GlobalVariableController variableController) {
      this.baseContextProvider = InstanceFactory.create(contextThemeWrapper);
      this.themeIdProvider = InstanceFactory.create(themeResId);
      // Unscoped flag from the context module. The themed context reads it when it is first built.
      this.resourceCacheEnabledProvider = DivContextModuleResourceCacheEnabledFactory.create(contextModule);
      // Memoized, so the theme id and resource cache flag take effect once. Changing them later in
      // the module does not affect an existing context component.
      this.themedContextProvider = DoubleCheck.provider(ThemedContextFactory.create(baseContextProvider, themeIdProvider, resourceCacheEnabledProvider));
      this.viewPoolEnabledProvider = DivContextModuleViewPoolEnabledFactory.create(contextModule);
      this.viewPoolProfilingEnabledProvider = DivContextModuleViewPoolProfilingEnabledFactory.create(contextModule);
      this.viewPoolProfilerReporterProvider = DivContextModuleViewPoolReporterFactory.create(contextModule);
      // The lambda postpones reading the profiler reporter from the module until a
      // ViewPoolProfiler.Builder is actually requested, rather than reading it here.
      this.viewPoolProfilerProvider = DoubleCheck.provider(ViewPoolProfilerFactory.create(viewPoolProfilingEnabledProvider, () -> new ViewPoolProfiler.Builder(viewPoolProfilerReporterProvider.get())));
      // The pool reads the view pool flag when it is first created. It uses the root's shared
      // ViewPoolConfig, so pools in different contexts share one configuration.
      this.viewPoolProvider = DoubleCheck.provider(ViewPoolFactory.create(viewPoolEnabledProvider, viewPoolProfilerProvider, divComponentImpl.viewPoolConfigProvider));
      // One validator per context, shared by the view creator and the top-level DivBinder.
      this.validatorProvider = DoubleCheck.provider(DivValidatorFactory.create());
      // Creates views from the themed context and the pool, using the validator. Container,
      // gallery, pager, tabs and state binders all receive this same creator.
      this.viewCreatorProvider = DoubleCheck.provider(DivViewCreatorFactory.create(themedContextProvider, viewPoolProvider, validatorProvider));
      // Unscoped, so each get() returns whatever the context module supplies. The background
      // binder, image preloader and image and text binders all read through it.
      this.imageLoaderProvider = DivContextModuleImageLoaderFactory.create(contextModule);
      this.backgroundBinderProvider = DoubleCheck.provider(DivBackgroundBinderFactory.create(imageLoaderProvider));
      // Div2Builder and DivBinder depend on each other, so both start as delegates and are wired below.
      this.div2BuilderProvider = new DelegateFactory<>();
      // The lines from here up to the tooltip controller assemble the visibility and beacon
      // pipeline: logger, listener and action handler feed the visibility action dispatcher, which
      // feeds the tracker.
      this.tooltipRestrictorProvider = DivContextModuleTooltipRestrictorFactory.create(contextModule);
      this.div2LoggerProvider = DivContextModuleDiv2LoggerFactory.create(contextModule);
      this.visibilityChangeListenerProvider = DivContextModuleVisibilityChangeListenerFactory.create(contextModule);
      this.actionHandlerProvider = DivContextModuleActionHandlerFactory.create(contextModule);
      this.tapBeaconsEnabledProvider = DivContextModuleTapBeaconsEnabledFactory.create(contextModule);
      this.visibilityBeaconsEnabledProvider = DivContextModuleVisibilityBeaconsEnabledFactory.create(contextModule);
      // Takes the root's BeaconManager provider, so every context component of one root sends
      // beacons through the same manager. The tap and visibility flags are read from this
      // context's module.
      this.actionBeaconSenderProvider = DoubleCheck.provider(DivActionBeaconSenderFactory.create(divComponentImpl.beaconManagerProvider, tapBeaconsEnabledProvider, visibilityBeaconsEnabledProvider));
      this.visibilityActionDispatcherProvider = DoubleCheck.provider(DivVisibilityActionDispatcherFactory.create(div2LoggerProvider, visibilityChangeListenerProvider, actionHandlerProvider, actionBeaconSenderProvider));
      // The visibility calculator factory is passed unwrapped, so the calculator is not memoized
      // at this level. The tracker itself is.
      this.visibilityActionTrackerProvider = DoubleCheck.provider(DivVisibilityActionTrackerFactory.create(ViewVisibilityCalculatorFactory.create(), visibilityActionDispatcherProvider));
      this.imagePreloaderProvider = DoubleCheck.provider(DivImagePreloaderFactory.create(imageLoaderProvider));
      this.customViewAdapterProvider = DivContextModuleCustomViewAdapterFactory.create(contextModule);
      this.extensionHandlersProvider = DivContextModuleExtensionHandlersFactory.create(contextModule);
      this.extensionControllerProvider = DoubleCheck.provider(DivExtensionControllerFactory.create(extensionHandlersProvider));
      // The preloader combines image preloading, the custom view adapter and the extension
      // controller. It is exposed through getPreloader() and also used by the tooltip controller.
      this.preloaderProvider = DoubleCheck.provider(DivPreloaderFactory.create(imagePreloaderProvider, customViewAdapterProvider, extensionControllerProvider));
      // Receives div2BuilderProvider while it is still an empty DelegateFactory. This works only
      // because DoubleCheck defers construction: calling get() on either provider before the
      // delegate is set on the Div2Builder line would throw IllegalStateException.
      this.tooltipControllerProvider = DoubleCheck.provider(DivTooltipControllerFactory.create(div2BuilderProvider, tooltipRestrictorProvider, visibilityActionTrackerProvider, preloaderProvider));
      this.longtapActionsPassToChildProvider = DivContextModuleLongtapActionsPassToChildFactory.create(contextModule);
      this.ignoreActionMenuItemsProvider = DivContextModuleIgnoreActionMenuItemsFactory.create(contextModule);
      this.accessibilityEnabledProvider = DivContextModuleAccessibilityEnabledFactory.create(contextModule);
      // The long-tap, action menu and accessibility flags are unscoped module reads taken when the
      // memoized action binder is first built. Focus, pager, tabs and state binders share this
      // single action binder.
      this.actionBinderProvider = DoubleCheck.provider(DivActionBinderFactory.create(actionHandlerProvider, div2LoggerProvider, actionBeaconSenderProvider, longtapActionsPassToChildProvider, ignoreActionMenuItemsProvider, accessibilityEnabledProvider));
      this.focusBinderProvider = DoubleCheck.provider(DivFocusBinderFactory.create(actionBinderProvider));
      this.accessibilityBinderProvider = DoubleCheck.provider(DivAccessibilityBinderFactory.create(accessibilityEnabledProvider));
      // The base binder combines background, tooltip, extension, focus and accessibility handling.
      // Every element binder below receives this same instance as its first argument.
      this.baseBinderProvider = DoubleCheck.provider(DivBaseBinderFactory.create(backgroundBinderProvider, tooltipControllerProvider, extensionControllerProvider, focusBinderProvider, accessibilityBinderProvider));
      this.typefaceProviderProvider = DivContextModuleTypefaceProviderFactory.create(contextModule);
      this.displayTypefaceProviderProvider = DivContextModuleDisplayTypefaceProviderFactory.create(contextModule);
      // Resolves typefaces from the regular and display typeface providers supplied by the context
      // module. It is shared by the text, input and select binders.
      this.typefaceResolverProvider = DoubleCheck.provider(DivTypefaceResolverFactory.create(typefaceProviderProvider, displayTypefaceProviderProvider));
      this.hyphenationEnabledProvider = DivContextModuleHyphenationEnabledFactory.create(contextModule);
      this.textBinderProvider = DoubleCheck.provider(DivTextBinderFactory.create(baseBinderProvider, typefaceResolverProvider, imageLoaderProvider, hyphenationEnabledProvider));
      this.patchCacheProvider = DoubleCheck.provider(DivPatchCacheFactory.create());
      // Like the tooltip controller, the patch manager is handed the unfilled Div2Builder
      // placeholder, so it must not be asked for before initialize finishes.
      this.patchManagerProvider = DoubleCheck.provider(DivPatchManagerFactory.create(patchCacheProvider, div2BuilderProvider));
      this.divBinderProvider = new DelegateFactory<>();
      this.errorCollectorsProvider = DoubleCheck.provider(ErrorCollectorsFactory.create());
      // The container binder gets the DivBinder placeholder so it can bind child elements
      // recursively. The placeholder is filled further down, after every element binder exists.
      this.containerBinderProvider = DoubleCheck.provider(DivContainerBinderFactory.create(baseBinderProvider, viewCreatorProvider, patchManagerProvider, patchCacheProvider, divBinderProvider, errorCollectorsProvider));
      this.separatorBinderProvider = DoubleCheck.provider(DivSeparatorBinderFactory.create(baseBinderProvider));
      this.imageStubProviderProvider = DivContextModuleImageStubProviderFactory.create(contextModule);
      // Placeholder loading uses the root's unscoped executor provider, so the executor it ends up
      // with depends on what the module returns when this loader is first built.
      this.placeholderLoaderProvider = DoubleCheck.provider(DivPlaceholderLoaderFactory.create(imageStubProviderProvider, divComponentImpl.executorServiceProvider));
      this.imageBinderProvider = DoubleCheck.provider(DivImageBinderFactory.create(baseBinderProvider, imageLoaderProvider, placeholderLoaderProvider, errorCollectorsProvider));
      this.gifImageBinderProvider = DoubleCheck.provider(DivGifImageBinderFactory.create(baseBinderProvider, imageLoaderProvider, placeholderLoaderProvider, errorCollectorsProvider));
      // Grid, gallery, pager, tabs and state binders all take the DivBinder placeholder for their
      // children and the shared patch cache.
      this.gridBinderProvider = DoubleCheck.provider(DivGridBinderFactory.create(baseBinderProvider, patchManagerProvider, patchCacheProvider, divBinderProvider));
      this.galleryBinderProvider = DoubleCheck.provider(DivGalleryBinderFactory.create(baseBinderProvider, viewCreatorProvider, divBinderProvider, patchCacheProvider));
      this.pagerIndicatorConnectorProvider = DoubleCheck.provider(PagerIndicatorConnectorFactory.create());
      this.pagerBinderProvider = DoubleCheck.provider(DivPagerBinderFactory.create(baseBinderProvider, viewCreatorProvider, divBinderProvider, patchCacheProvider, actionBinderProvider, pagerIndicatorConnectorProvider));
      // The method reference asks typefaceProviderProvider on each call, so the tabs provider sees
      // the module's current typeface provider rather than a copy captured here.
      this.tabTextStyleProviderProvider = DoubleCheck.provider(DivTabsProviderFactory.create(typefaceProviderProvider::get));
      // The tabs binder builds from the themed context and the shared view pool directly, in
      // addition to the view creator.
      this.tabsBinderProvider = DoubleCheck.provider(DivTabsBinderFactory.create(baseBinderProvider, viewCreatorProvider, viewPoolProvider, tabTextStyleProviderProvider, actionBinderProvider, div2LoggerProvider, visibilityActionTrackerProvider, patchCacheProvider, themedContextProvider));
      // The persistent state cache is an unscoped module read. The temporary cache on the next
      // line is memoized per context, and both feed the state binder and the state manager.
      this.stateCacheProvider = DivContextModuleStateCacheFactory.create(contextModule);
      this.temporaryStateCacheProvider = DoubleCheck.provider(TemporaryDivStateCacheFactory.create());
      this.stateBinderProvider = DoubleCheck.provider(DivStateBinderFactory.create(baseBinderProvider, viewCreatorProvider, divBinderProvider, stateCacheProvider, temporaryStateCacheProvider, actionBinderProvider, patchManagerProvider, patchCacheProvider, div2LoggerProvider, visibilityActionTrackerProvider, errorCollectorsProvider));
      this.customViewFactoryProvider = DivContextModuleCustomViewFactoryFactory.create(contextModule);
      // Not wrapped in DoubleCheck, so each get() on this provider builds a new custom binder. The
      // indicator and slider binder providers below are unscoped in the same way.
      this.customBinderProvider = DivCustomBinderFactory.create(baseBinderProvider, customViewFactoryProvider, customViewAdapterProvider, extensionControllerProvider);
      this.indicatorBinderProvider = DivIndicatorBinderFactory.create(baseBinderProvider, pagerIndicatorConnectorProvider);
      // Wraps the same controller that is kept in globalVariableController and returned by
      // getGlobalVariableController().
      this.globalVariableControllerProvider = InstanceFactory.create(variableController);
      // One expressions runtime provider per context. It is built from the global variables,
      // action handler, error collectors and logger, and both two-way variable binders read from
      // it.
      this.expressionsRuntimeProviderProvider = DoubleCheck.provider(ExpressionsRuntimeProviderFactory.create(globalVariableControllerProvider, actionHandlerProvider, errorCollectorsProvider, div2LoggerProvider));
      // Integer two-way binding is shared by the slider and video binders. String binding, a few
      // lines below, is shared by the input and select binders.
      this.integerVariableBinderProvider = DoubleCheck.provider(TwoWayIntegerVariableBinderFactory.create(errorCollectorsProvider, expressionsRuntimeProviderProvider));
      this.visualErrorsEnabledProvider = DivContextModuleVisualErrorsEnabledFactory.create(contextModule);
      this.sliderBinderProvider = DivSliderBinderFactory.create(baseBinderProvider, div2LoggerProvider, typefaceProviderProvider, integerVariableBinderProvider, errorCollectorsProvider, visualErrorsEnabledProvider);
      this.stringVariableBinderProvider = DoubleCheck.provider(TwoWayStringVariableBinderFactory.create(errorCollectorsProvider, expressionsRuntimeProviderProvider));
      this.inputBinderProvider = DoubleCheck.provider(DivInputBinderFactory.create(baseBinderProvider, typefaceResolverProvider, stringVariableBinderProvider, errorCollectorsProvider));
      this.selectBinderProvider = DoubleCheck.provider(DivSelectBinderFactory.create(baseBinderProvider, typefaceResolverProvider, stringVariableBinderProvider, errorCollectorsProvider));
      this.videoBinderProvider = DoubleCheck.provider(DivVideoBinderFactory.create(baseBinderProvider, integerVariableBinderProvider, actionHandlerProvider));
      // Fills the DivBinder placeholder with the memoized binder that dispatches to every element
      // binder. This must come after all of those fields are assigned, since their current values
      // are passed here. It can be called only once per DelegateFactory.
      DelegateFactory.setDelegate(divBinderProvider, DoubleCheck.provider(DivBinderFactory.create(validatorProvider, textBinderProvider, containerBinderProvider, separatorBinderProvider, imageBinderProvider, gifImageBinderProvider, gridBinderProvider, galleryBinderProvider, pagerBinderProvider, tabsBinderProvider, stateBinderProvider, customBinderProvider, indicatorBinderProvider, sliderBinderProvider, inputBinderProvider, selectBinderProvider, videoBinderProvider, extensionControllerProvider, pagerIndicatorConnectorProvider)));
      // Fills the Div2Builder placeholder. From here on, the tooltip controller, patch manager and
      // getDiv2Builder() resolve to one Div2Builder that uses the memoized DivBinder.
      DelegateFactory.setDelegate(div2BuilderProvider, DoubleCheck.provider(Div2BuilderFactory.create(viewCreatorProvider, divBinderProvider)));
      this.timerEventDispatcherProviderProvider = DoubleCheck.provider(DivTimerEventDispatcherProviderFactory.create(actionHandlerProvider, errorCollectorsProvider));
      this.videoActionHandlerProvider = DoubleCheck.provider(DivVideoActionHandlerFactory.create());
      this.stateManagerProvider = DoubleCheck.provider(DivStateManagerFactory.create(stateCacheProvider, temporaryStateCacheProvider));
      // Wraps the root's unscoped config reporter in a per-context memoized HistogramReporter.
      // Each context component therefore holds its own reporter instance.
      this.histogramReporterProvider = DoubleCheck.provider(HistogramReporterFactory.create(divComponentImpl.histogramConfigReporterProvider));
      // The raw cast lets the Provider<ContextThemeWrapper> go where a Provider<Context> is
      // expected, which Java generics would otherwise reject. RenderScript is created from the
      // unthemed base wrapper, once per context, on first use.
      this.renderScriptProvider = DoubleCheck.provider(RenderScriptFactory.create((Provider) baseContextProvider));
      this.multipleStateChangeEnabledProvider = DivContextModuleMultipleStateChangeEnabledFactory.create(contextModule);
    }

    /**
     * Delegates straight to the context module on each call; no provider or caching is involved.
     */
    @Override
    public boolean isBindOnAttachEnabled() {
      return contextModule.isBindOnAttachEnabled();
    }

    /**
     * This and the following provider-backed getters return the per-context memoized instance,
     * created on the first call.
     */
    @Override
    public DivVideoActionHandler getVideoActionHandler() {
      return videoActionHandlerProvider.get();
    }

    @Override
    public DivVisibilityActionDispatcher getVisibilityActionDispatcher() {
      return visibilityActionDispatcherProvider.get();
    }

    /**
     * Returns the configuration given to the builder. The graph wired in initialize does not read
     * it.
     */
    @Override
    public DivConfiguration getConfiguration() {
      return divConfiguration;
    }

    /**
     * Valid only after initialize has set the delegate, which the constructor guarantees. Returns
     * the same Div2Builder the tooltip controller and patch manager use.
     */
    @Override
    public Div2Builder getDiv2Builder() {
      return div2BuilderProvider.get();
    }

    @Override
    public DivTimerEventDispatcherProvider getTimerEventDispatcherProvider() {
      return timerEventDispatcherProviderProvider.get();
    }

    /**
     * Calls the module method on every call, with no cached copy in this component.
     */
    @Override
    public DivStateChangeListener getStateChangeListener() {
      return DivContextModuleStateChangeListenerFactory.provideStateChangeListener(contextModule);
    }

    /**
     * Reads the module directly, the same source as div2LoggerProvider. Whether both give the same
     * logger instance depends on the module.
     */
    @Override
    public Div2Logger getDiv2Logger() {
      return DivContextModuleDiv2LoggerFactory.provideDiv2Logger(contextModule);
    }

    @Override
    public DivDownloader getDivDownloader() {
      return DivContextModuleDownloaderFactory.provideDivDownloader(contextModule);
    }

    /**
     * Returns a new DivStateHolder on every call. Callers who need one shared holder must keep the
     * returned object.
     */
    @Override
    public DivStateHolder getStateHolder() {
      return new DivStateHolder();
    }

    /**
     * Returns the exact controller passed to the builder, the same one the expressions runtime
     * provider wraps.
     */
    @Override
    public GlobalVariableController getGlobalVariableController() {
      return globalVariableController;
    }

    @Override
    public DivCustomViewFactory getCustomViewFactory() {
      return DivContextModuleCustomViewFactoryFactory.provideCustomViewFactory(contextModule);
    }

    /**
     * The first call creates RenderScript from the base context. Later calls return that same
     * object.
     */
    @Override
    public RenderScript getRenderScript() {
      return renderScriptProvider.get();
    }

    /**
     * The state manager combines the module's state cache and this context's memoized temporary
     * cache, the same temporary cache getTemporaryStateCache() returns.
     */
    @Override
    public DivStateManager getStateManager() {
      return stateManagerProvider.get();
    }

    @Override
    public DivDataChangeListener getDataChangeListener() {
      return DivContextModuleDataChangeListenerFactory.provideDataChangeListener(contextModule);
    }

    @Override
    public DivPlayerFactory getPlayerFactory() {
      return DivContextModulePlayerFactoryFactory.providePlayerFactory(contextModule);
    }

    @Override
    public DivPreloader getPreloader() {
      return preloaderProvider.get();
    }

    @Override
    public HistogramReporter getHistogramReporter() {
      return histogramReporterProvider.get();
    }

    @Override
    public DivExtensionController getExtensionController() {
      return extensionControllerProvider.get();
    }

    @Override
    public DivImagePreloader getImagePreloader() {
      return imagePreloaderProvider.get();
    }

    @Override
    public TemporaryDivStateCache getTemporaryStateCache() {
      return temporaryStateCacheProvider.get();
    }

    /**
     * Calls contextModule.getCustomViewAdapter() directly, rather than through
     * customViewAdapterProvider, on every call.
     */
    @Override
    public DivCustomViewAdapter getCustomViewAdapter() {
      return contextModule.getCustomViewAdapter();
    }

    @Override
    public DivPatchManager getPatchManager() {
      return patchManagerProvider.get();
    }

    @Override
    public DivActionBinder getActionBinder() {
      return actionBinderProvider.get();
    }

    @Override
    public ExpressionsRuntimeProvider getExpressionsRuntimeProvider() {
      return expressionsRuntimeProviderProvider.get();
    }

    /**
     * Returns the memoized top-level binder, the delegate set near the end of initialize.
     */
    @Override
    public DivBinder getDivBinder() {
      return divBinderProvider.get();
    }

    /**
     * Each call gives a new builder bound to both the root and this context. Every view component
     * built from it shares this context's singletons.
     */
    @Override
    public ViewComponent.Builder viewComponentBuilder() {
      return new com.yandex.div.core.dagger.DivComponentImpl.ViewComponentBuilder(divComponentImpl, contextComponentImpl);
    }

    /**
     * Goes straight to the module each time, the same source actionHandlerProvider reads on each
     * get().
     */
    @Override
    public DivActionHandler getActionHandler() {
      return DivContextModuleActionHandlerFactory.provideActionHandler(contextModule);
    }

    @Override
    public DivVisibilityActionTracker getVisibilityActionTracker() {
      return visibilityActionTrackerProvider.get();
    }

    @Override
    public DivTooltipController getTooltipController() {
      return tooltipControllerProvider.get();
    }
  }

  /**
   * Per-view component holding services tied to a single Div2View: view ids, transitions, the
   * state switcher, view release and error display. Its memoized providers live as long as this
   * component; anything shared across views comes from the context component's fields.
   */
  private static final class ViewComponentImpl implements ViewComponent {
    private Provider<DivViewIdProvider> viewIdProvider;
    private Provider<DivTransitionBuilder> transitionBuilderProvider;
    private Provider<Div2View> div2ViewProvider;
    private Provider<ReleaseViewVisitor> releaseViewVisitorProvider;
    private Provider<DivJoinedStateSwitcher> joinedStateSwitcherProvider;
    private Provider<DivMultipleStateSwitcher> multipleStateSwitcherProvider;
    /**
     * Holds whichever switcher implementation the resolver picks, hence the wildcard type.
     */
    private Provider<? extends DivStateSwitcher> stateSwitcherProvider;
    private Provider<DivStateTransitionHolder> stateTransitionHolderProvider;
    private Provider<ViewBindingProvider> bindingProvider;
    private Provider<ErrorVisualMonitor> errorVisualMonitorProvider;

    /**
     * The parent context component. Its divBinder, error collectors, custom view adapter,
     * extension controller and flag providers are read directly.
     */
    private final ContextComponentImpl contextComponent;
    private final DivComponentImpl divComponentImpl;
    private final ViewComponentImpl viewComponentImpl = this;

    /**
     * Only ViewComponentBuilder.build() calls this, and it has already checked that div2View is
     * non-null.
     */
    private ViewComponentImpl(DivComponentImpl divComponentImpl, com.yandex.div.core.dagger.DivComponentImpl.ContextComponentImpl contextComponent, Div2View div2View) {
      this.divComponentImpl = divComponentImpl;
      this.contextComponent = contextComponent;

      initialize(div2View);
    }

    @Override
    public ErrorVisualMonitor getErrorMonitor() {
      return errorVisualMonitorProvider.get();
    }

    @Override
    public DivStateSwitcher getStateSwitcher() {
      return stateSwitcherProvider.get();
    }

    /**
     * Comes from the context component, so every view of that context shares one ErrorCollectors
     * with the binders.
     */
    @Override
    public ErrorCollectors getErrorCollectors() {
      return contextComponent.errorCollectorsProvider.get();
    }

    @Override
    public DivTransitionBuilder getTransitionBuilder() {
      return transitionBuilderProvider.get();
    }

    @Override
    public DivViewIdProvider getViewIdProvider() {
      // One id provider per view component, created on first use.
      return viewIdProvider.get();
    }

    @Override
    public ReleaseViewVisitor getReleaseViewVisitor() {
      return releaseViewVisitorProvider.get();
    }

    @Override
    public ViewBindingProvider getBindingProvider() {
      return bindingProvider.get();
    }

    @Override
    public DivStateTransitionHolder getStateTransitionHolder() {
      return stateTransitionHolderProvider.get();
    }

    /**
     * Assignment order follows dependencies: the view provider exists before the release visitor,
     * switchers and transition holder take it, and the binding provider exists before the error
     * monitor.
     */
    private void initialize(final Div2View div2View) {
      this.viewIdProvider = DoubleCheck.provider(DivViewIdProviderFactory.create());
      // Uses the context's unthemed base wrapper together with this view's id provider.
      this.transitionBuilderProvider = DoubleCheck.provider(DivTransitionBuilderFactory.create(contextComponent.baseContextProvider, viewIdProvider));
      // Wraps the Div2View this component belongs to. Every per-view service below that needs the
      // view receives it through this provider.
      this.div2ViewProvider = InstanceFactory.create(div2View);
      // The release visitor needs the custom view adapter and extension controller from the
      // context, so that it can release custom views and extensions of this view.
      this.releaseViewVisitorProvider = DoubleCheck.provider(ReleaseViewVisitorFactory.create(this.div2ViewProvider, contextComponent.customViewAdapterProvider, contextComponent.extensionControllerProvider));
      // Both switchers use this context's shared DivBinder. Each is memoized, but neither is built
      // until something calls its get().
      this.joinedStateSwitcherProvider = DoubleCheck.provider(DivJoinedStateSwitcherFactory.create(this.div2ViewProvider, contextComponent.divBinderProvider));
      this.multipleStateSwitcherProvider = DoubleCheck.provider(DivMultipleStateSwitcherFactory.create(this.div2ViewProvider, contextComponent.divBinderProvider));
      // The method references defer each switcher's construction until the resolver calls them.
      // DoubleCheck memoizes the chosen switcher, so the flag's value at first use fixes the
      // choice for this view component's lifetime.
      this.stateSwitcherProvider = DoubleCheck.provider(ExperimentalResolverFactory.create(contextComponent.multipleStateChangeEnabledProvider, joinedStateSwitcherProvider::get, multipleStateSwitcherProvider::get));
      this.stateTransitionHolderProvider = DoubleCheck.provider(DivStateTransitionHolderFactory.create(this.div2ViewProvider));
      this.bindingProvider = DoubleCheck.provider(ViewBindingProviderFactory.create());
      // Combines the context's shared error collectors and its visual errors flag with this view's
      // binding provider, producing one monitor per view.
      this.errorVisualMonitorProvider = DoubleCheck.provider(ErrorVisualMonitorFactory.create(contextComponent.errorCollectorsProvider, contextComponent.visualErrorsEnabledProvider, bindingProvider));
    }
  }

  /**
   * Builds a view component for one Div2View under a fixed root and context. The view is required,
   * and each build() call produces a new, independent view graph.
   */
  private static final class ViewComponentBuilder implements ViewComponent.Builder {
    private final com.yandex.div.core.dagger.DivComponentImpl divComponentImpl;

    private final com.yandex.div.core.dagger.DivComponentImpl.ContextComponentImpl contextComponentImpl;

    private Div2View div2View;

    private ViewComponentBuilder(com.yandex.div.core.dagger.DivComponentImpl divComponentImpl, com.yandex.div.core.dagger.DivComponentImpl.ContextComponentImpl contextComponentImpl) {
      this.divComponentImpl = divComponentImpl;
      this.contextComponentImpl = contextComponentImpl;
    }

    /**
     * Rejects null at once with NullPointerException and returns this for chaining.
     */
    @Override
    public ViewComponentBuilder rootView(Div2View div2View) {
      this.div2View = Preconditions.checkNotNull(div2View);
      return this;
    }

    /**
     * Throws IllegalStateException if rootView was never called. Otherwise builds a view component
     * that shares the context and root providers held by this builder.
     */
    @Override
    public ViewComponent build() {
      Preconditions.checkBuilderRequirement(div2View, Div2View.class);
      return new com.yandex.div.core.dagger.DivComponentImpl.ViewComponentImpl(divComponentImpl, contextComponentImpl, div2View);
    }
  }
}
