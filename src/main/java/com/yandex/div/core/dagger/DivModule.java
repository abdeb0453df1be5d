/*
 * Declares how several core objects are built for the DivScope graph: the view binder, a
 * RenderScript instance, the tabs typeface provider, a themed context and the view pool with its
 * optional profiler. Three experiment flags choose implementations when the graph builds them, and
 * the profiler made here may be null and flows into the view pool. The class is abstract because
 * it also holds a Binds method that aliases the ContextThemeWrapper as the named base context.
 */
package com.yandex.div.core.dagger;

import android.content.Context;
import android.os.Build;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import preload.DivPreloader;
import viewpool.NoOpViewPool;
import viewpool.ViewPool;
import viewpool.ViewPoolConfig;
import viewpool.ViewPoolImpl;
import viewpool.ViewPoolProfiler;

import com.yandex.div.core.DivTypefaceProvider;
import com.yandex.div.core.DivViewBinder;
import com.yandex.div.core.experiments.Experiment;
import com.yandex.div.core.font.FontProvider;
import com.yandex.div.core.resources.ContextThemeWrapperWithResourceCache;
import com.yandex.div.core.view2.DivBinderHost;
import com.yandex.div.internal.widget.tabs.TabsTypefaceProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
abstract class DivModule {

    @DivScope
    @Provides
    @NonNull
    static DivViewBinder provideDivViewBinder(
            @NonNull DivBinderHost divBinderHost,
            @Nullable DivTypefaceProvider divTypefaceProvider,
            @NonNull DivPreloader preloader
    ) {
        return new DivViewBinder(divBinderHost, divTypefaceProvider, preloader);
    }

    @DivScope
    @Provides
    @NonNull
    static RenderScript provideRenderScript(@Named("context") @NonNull Context context) {
        // Below API 23 the single-argument create is used; from API 23 createMultiContext takes
        // the NORMAL context type, no flags, and the app's targetSdkVersion as the API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return RenderScript.create(context);
        } else {
            return RenderScript.createMultiContext(
                    context,
                    RenderScript.ContextType.NORMAL,
                    0,
                    context.getApplicationInfo().targetSdkVersion
            );
        }
    }

    @DivScope
    @Provides
    @NonNull
    static TabsTypefaceProvider provideTabsTypefaceProvider(@NonNull FontProvider fontProvider) {
        return new TabsTypefaceProvider(fontProvider);
    }

    @DivScope
    @Named("themed_context")
    @Provides
    @NonNull
    static Context provideThemedContext(
            @NonNull ContextThemeWrapper wrapper,
            @Named("theme") @StyleRes int theme,
            @ExperimentFlag(experiment = Experiment.RESOURCE_CACHE_ENABLED) boolean isResourceCacheEnabled
    ) {
        // With RESOURCE_CACHE_ENABLED true the wrapper with a resource cache is returned, with
        // false a plain ContextThemeWrapper; both apply the same theme over the same wrapper.
        return isResourceCacheEnabled
                ? new ContextThemeWrapperWithResourceCache(wrapper, theme)
                : new ContextThemeWrapper(wrapper, theme);
    }

    @DivScope
    @Provides
    @NonNull
    static ViewPool provideViewPool(@ExperimentFlag(experiment = Experiment.VIEW_POOL_ENABLED) boolean isViewPoolEnabled,
                                    @Nullable ViewPoolProfiler profiler,
                                    @NonNull ViewPoolConfig config) {
        // With VIEW_POOL_ENABLED false a NoOpViewPool is returned and neither profiler nor config
        // is passed on; when true, the profiler may be null if profiling is off.
        return isViewPoolEnabled
                ? new ViewPoolImpl(profiler, config)
                : new NoOpViewPool();
    }

    @DivScope
    @Provides
    @Nullable
    static ViewPoolProfiler provideViewPoolProfiler(@ExperimentFlag(experiment = Experiment.VIEW_POOL_PROFILING_ENABLED) boolean isViewPoolProfilerEnabled,
                                                    @NonNull ViewPoolProfiler.Builder builder) {
        // Returns null when profiling is off, which is why this provider and the profiler
        // parameter of provideViewPool are Nullable.
        return isViewPoolProfilerEnabled ? new ViewPoolProfiler(builder) : null;
    }

    @Named("context")
    @Binds
    @NonNull
    abstract Context bindBaseContext(@NonNull ContextThemeWrapper context);
}
