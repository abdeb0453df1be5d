/*
 * Holds the switches and collaborators that one context component reads, all as public fields that
 * any caller can reassign: every switch starts false, extensionHandlers starts as an unmodifiable
 * empty list, and each other collaborator starts as a new default object.
 */
package com.yandex.div.core;

import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.player.DivPlayerFactory;
import com.yandex.div.core.state.DivStateChangeListener;
import com.yandex.div.state.DivStateCache;

import extension.DivExtensionHandler;
import viewpool.ViewPoolProfiler;

import java.util.Collections;
import java.util.List;

/** Stand-in for DivKit's per-context module: the flags and collaborators that one context component reads. */
public class DivContextModule {
    public boolean bindOnAttachEnabled;
    public boolean resourceCacheEnabled;
    public boolean viewPoolEnabled;
    public boolean viewPoolProfilingEnabled;
    public boolean tapBeaconsEnabled;
    public boolean visibilityBeaconsEnabled;
    public boolean longtapActionsPassToChild;
    public boolean ignoreActionMenuItems;
    public boolean accessibilityEnabled;
    public boolean hyphenationEnabled;
    public boolean visualErrorsEnabled;
    public boolean multipleStateChangeEnabled;
    public ViewPoolProfiler.Reporter viewPoolReporter = new ViewPoolProfiler.Reporter();
    public DivImageLoader imageLoader = new DivImageLoader();
    public DivTooltipRestrictor tooltipRestrictor = new DivTooltipRestrictor();
    public Div2Logger div2Logger = new Div2Logger();
    public DivVisibilityChangeListener visibilityChangeListener = new DivVisibilityChangeListener();
    public DivActionHandler actionHandler = new DivActionHandler();
    public DivCustomViewAdapter customViewAdapter = new DivCustomViewAdapter();
    public List<? extends DivExtensionHandler> extensionHandlers = Collections.emptyList();
    public DivTypefaceProvider typefaceProvider = new DivTypefaceProvider();
    public DivTypefaceProvider displayTypefaceProvider = new DivTypefaceProvider();
    public Div2ImageStubProvider imageStubProvider = new Div2ImageStubProvider();
    public DivStateCache stateCache = new DivStateCache();
    public DivCustomViewFactory customViewFactory = new DivCustomViewFactory();
    public DivStateChangeListener stateChangeListener = new DivStateChangeListener();
    public DivDownloader divDownloader = new DivDownloader();
    public DivDataChangeListener dataChangeListener = new DivDataChangeListener();
    public DivPlayerFactory playerFactory = new DivPlayerFactory();

    public boolean isBindOnAttachEnabled() {
        return bindOnAttachEnabled;
    }

    public DivCustomViewAdapter getCustomViewAdapter() {
        return customViewAdapter;
    }
}
