/*
 * Sends ad unit IDs to singleton ad managers, starts the AppLovin SDK, passes activity lifecycle
 * events to the two app-open managers and logs the versions of the bundled ad SDKs. A typical path
 * starts in initWithConfig or initWithConfigFlag. These read IDs from a map, pass one set to
 * initSdks and another to initServices. initSdks also stores the application in ContextHolder,
 * which identifierRetry and logSdkVersions later read. The map is kept in a static field so
 * applyConfig can apply IDs again later; applyConfig does nothing until one of the two
 * init-with-config methods has run.
 */
package com.miterix.fyber.display;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.miterix.fyber.common.log.EventLog;
import com.miterix.fyber.common.log.SettingsReader;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.dravivan.sdk.core.DravivanAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import app.ads3.AppOpenAd;
import app.ads3.BannerAd;
import app.ads3.BannerAdManager;
import app.ads3.Callback;
import app.ads3.InterstitialAdManager;
import app.ads3.RewardedAd;
import app.ads3.RewardedAdManager;
import app.ads3.UnitFallback;
import app.ads3.WaterfallFallback;
import app.facade.SdkAccessor;
import app.device.Logger;
import util.xor.XorCodec;

public class MediationSdk {
    private static final String mediationProvider = XorCodec.decode(new byte[]{}, "");
    private static String defaultSessionKey = XorCodec.decode(new byte[]{}, "");
    private static Map<String, String> config = null;
    private static String sessionKey = XorCodec.decode(new byte[]{}, "");
    /**
     * Counts runs of identifierRetry and is never reset, so one retry budget covers the whole
     * process lifetime.
     */
    private static int retryCount = 0;
    // Retries setting the AppLovin user identifier until it becomes available.
    private static final Runnable identifierRetry = new Runnable() {
        @Override
        public void run() {
            MediationSdk.retryCount++;
            // The increment comes before the check, so runs 1 to 7 go on to read the user id and
            // the eighth run returns without rescheduling.
            if (MediationSdk.retryCount >= 8) return;
            String userId = SettingsReader.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
                // Relies on ContextHolder already holding a context, which initSdks sets, not
                // initAppLovin.
                AppLovinSdk.getInstance(ContextHolder.getContext()).setUserIdentifier(userId);
                return;
            }
            // Reschedules itself 2 seconds later while the id is still empty, so reads happen
            // about 2, 4, … 14 seconds after the first post before the cap stops the chain.
            ContextHolder.getMainHandler().postDelayed(MediationSdk.identifierRetry, 2000L);
        }
    };
    private static Callback listener = null;

    /**
     * Both app-open singletons, UnitFallback and AppOpenAd, are driven side by side throughout
     * this class, and each lifecycle call here reaches both.
     */
    public static void pause() {
        UnitFallback.getInstance().pause();
        AppOpenAd.getInstance().pause();
    }

    public static void onResume(Activity activity) {
        DravivanAds.onResume(activity);
    }

    /**
     * Both managers are asked every time and no result is checked here, so whether anything
     * appears depends on the two managers.
     */
    public static void showAppOpenAds() {
        UnitFallback.getInstance().showAd();
        AppOpenAd.getInstance().showAd();
    }

    public static void showDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * A single callback slot: a later call replaces the earlier listener, and null clears it,
     * after which notifyListener does nothing.
     */
    public static void setListener(Callback callback) {
        listener = callback;
    }

    /**
     * Stores the activity in ContextHolder first, so it is kept even if SDK setup throws. The
     * method then sets the mediation provider and starts SDK initialization. Next it sets the user
     * identifier at once, or schedules identifierRetry when SettingsReader has no id yet. Any
     * exception is caught and ignored; one thrown before the postDelayed call means no retry is
     * scheduled.
     */
    public static void initAppLovin(Activity activity) {
        ContextHolder.setActivity(activity);
        try {
            AppLovinSdk.getInstance(activity).setMediationProvider(XorCodec.decode(new byte[]{}, ""));
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    XorCodec.decode(new byte[]{}, "");
                    XorCodec.decode(new byte[]{}, "");
                }
            });
            String userId = SettingsReader.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                XorCodec.decode(new byte[]{}, "");
                AppLovinSdk.getInstance(activity).setUserIdentifier(userId);
            } else {
                // Posting the shared Runnable again while an earlier post is pending would queue
                // it twice, and the two chains would use up the shared retry count twice as fast.
                ContextHolder.getMainHandler().postDelayed(identifierRetry, 2000L);
            }
        } catch (Exception e) {}
    }

    /**
     * Assigns the second set of IDs to AppOpenAd, BannerAd, RewardedAd and InterstitialAdManager,
     * a different set of singletons from those initSdks configures. A missing config key arrives
     * here as a null ID.
     */
    public static void initServices(Application application, String rewardKey, String interstitialKey, String bannerKey, String appOpenKey) {
        AppOpenAd.getInstance().setApplication(application).setAdUnitId(appOpenKey);
        BannerAd.getInstance().setAdUnitId(bannerKey);
        RewardedAd.getInstance().setAdUnitId(rewardKey);
        InterstitialAdManager.getInstance().setAdUnitId(interstitialKey);
    }

    /**
     * Sets ContextHolder's context and starts EventLog first, because logSdkVersions at the end
     * reads that context and logs through EventLog. The first set of IDs then goes to
     * RewardedAdManager, WaterfallFallback, BannerAdManager and UnitFallback. Both config-based
     * callers pass null for unityGameId and liftoffAppId.
     */
    public static void initSdks(Application application, String applovinKey, String interstitialKey, String bannerKey, String appOpenKey, String unityGameId, String liftoffAppId) {
        boolean debugMode = SdkAccessor.isDebuggable(application);
        ContextHolder.setContext(application);
        EventLog.init(application);
        RewardedAdManager.getInstance().setAdUnitId(applovinKey);
        WaterfallFallback.getInstance().setAdUnitId(interstitialKey);
        BannerAdManager.getInstance().setAdUnitId(bannerKey);
        UnitFallback.getInstance().setApplication(application).setAdUnitId(appOpenKey);
        XorCodec.decode(new byte[]{}, "");
        if (debugMode) {
            String message = XorCodec.decode(new byte[]{}, "") + applovinKey
                    + XorCodec.decode(new byte[]{}, "") + interstitialKey
                    + XorCodec.decode(new byte[]{}, "") + bannerKey
                    + XorCodec.decode(new byte[]{}, "") + unityGameId
                    + XorCodec.decode(new byte[]{}, "") + liftoffAppId;
            // Verbose AppLovin logging is switched on only when SdkAccessor.isDebuggable reports
            // the application as debuggable.
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else if (!TextUtils.isEmpty(applovinKey) && applovinKey.length() > 6) {
            String message = XorCodec.decode(new byte[]{}, "") + applovinKey.substring(0, 5);
        }
        // Runs last so that ContextHolder's context is already set when
        // BuildConfigApi.getVersionName reads it.
        logSdkVersions();
    }

    /**
     * Keeps the map for applyConfig, then reads eight entries, four for initSdks and four for
     * initServices. A null map fails at the first get after the field has already been set to
     * null.
     */
    public static void initWithConfig(Application application, Map<String, String> config) {
        MediationSdk.config = config;
        String applovinKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String interstitialKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String bannerKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String appOpenKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String rewardId = config.get(XorCodec.decode(new byte[]{}, ""));
        String interstitialId = config.get(XorCodec.decode(new byte[]{}, ""));
        String banner = config.get(XorCodec.decode(new byte[]{}, ""));
        String appOpenId = config.get(XorCodec.decode(new byte[]{}, ""));
        initSdks(application, applovinKey, interstitialKey, bannerKey, appOpenKey, null, null);
        initServices(application, rewardId, interstitialId, banner, appOpenId);
    }

    /**
     * Works like initWithConfig, with one difference when flag is true and hasValidConfig finds a
     * usable entry: the four initSdks IDs are then replaced by a second set read from the same
     * map. initServices always receives the values read first.
     */
    public static void initWithConfigFlag(Application application, Map<String, String> config, boolean flag) {
        MediationSdk.config = config;
        String applovinKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String interstitialKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String bannerKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String appOpenKey = config.get(XorCodec.decode(new byte[]{}, ""));
        String rewardId = config.get(XorCodec.decode(new byte[]{}, ""));
        String interstitialId = config.get(XorCodec.decode(new byte[]{}, ""));
        String banner = config.get(XorCodec.decode(new byte[]{}, ""));
        String appOpenId = config.get(XorCodec.decode(new byte[]{}, ""));
        if (flag && hasValidConfig(config)) {
            applovinKey = config.get(XorCodec.decode(new byte[]{}, ""));
            interstitialKey = config.get(XorCodec.decode(new byte[]{}, ""));
            bannerKey = config.get(XorCodec.decode(new byte[]{}, ""));
            appOpenKey = config.get(XorCodec.decode(new byte[]{}, ""));
        }
        initSdks(application, applovinKey, interstitialKey, bannerKey, appOpenKey, null, null);
        initServices(application, rewardId, interstitialId, banner, appOpenId);
    }

    /**
     * Delivered at once on the caller's thread; an event raised while no listener is set is not
     * kept.
     */
    public static void notifyListener(String event) {
        if (listener != null) listener.onEvent(event);
    }

    /**
     * Sends one key/value pair to EventLog.track in a two-entry map built by an anonymous HashMap
     * subclass whose initializer captures key and value.
     */
    private static void logEvent(String key, String value) {
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put(XorCodec.decode(new byte[]{}, ""), key);
                put(XorCodec.decode(new byte[]{}, ""), value);
            }
        };
        EventLog.track(XorCodec.decode(new byte[]{}, ""), params);
    }

    public static void log(String tag, String message, Object data) {
        // Plain string concatenation, so a null data appears as the text null in the log line.
        Logger.logInfo(tag, message + data);
    }

    /**
     * Applies IDs again from the stored map to the four managers that initSdks set up, switching
     * them while the app runs. With test true it uses the second set, but only when hasValidConfig
     * passes; otherwise it returns without touching any manager. initWithConfigFlag, by contrast,
     * falls back to the first set. Banner and app-open go through changeAdUnitId and
     * setAdUnitIdAndReset here rather than the setters used at startup.
     */
    public static void applyConfig(boolean test) {
        String message = XorCodec.decode(new byte[]{}, "") + test;
        if (config == null) return;
        String applovin = config.get(XorCodec.decode(new byte[]{}, ""));
        String interstitial = config.get(XorCodec.decode(new byte[]{}, ""));
        String banner = config.get(XorCodec.decode(new byte[]{}, ""));
        String appOpen = config.get(XorCodec.decode(new byte[]{}, ""));
        if (test) {
            if (!hasValidConfig(config)) return;
            applovin = config.get(XorCodec.decode(new byte[]{}, ""));
            interstitial = config.get(XorCodec.decode(new byte[]{}, ""));
            banner = config.get(XorCodec.decode(new byte[]{}, ""));
            appOpen = config.get(XorCodec.decode(new byte[]{}, ""));
        }
        RewardedAdManager.getInstance().setAdUnitId(applovin);
        WaterfallFallback.getInstance().setAdUnitId(interstitial);
        BannerAdManager.getInstance().changeAdUnitId(banner);
        UnitFallback.getInstance().setAdUnitIdAndReset(appOpen);
    }

    /**
     * Returns true as soon as any of the three entries is non-empty and differs from its
     * comparison string. A missing key reads as null, which TextUtils.isEmpty treats as empty, so
     * it counts as not set.
     */
    private static boolean hasValidConfig(Map<String, String> cfg) {
        String textApplovin = cfg.get(XorCodec.decode(new byte[]{}, ""));
        String textVungle = cfg.get(XorCodec.decode(new byte[]{}, ""));
        String textMax = cfg.get(XorCodec.decode(new byte[]{}, ""));
        if (!TextUtils.isEmpty(textApplovin) && !TextUtils.equals(textApplovin, XorCodec.decode(new byte[]{}, ""))) {
            return true;
        }
        if (!TextUtils.isEmpty(textVungle) && !TextUtils.equals(textVungle, XorCodec.decode(new byte[]{}, ""))) {
            return true;
        }
        return !TextUtils.isEmpty(textMax) && !TextUtils.equals(textMax, XorCodec.decode(new byte[]{}, ""));
    }

    /**
     * Points both app-open managers at the newly started activity; onActivityStopped is the
     * counterpart and reports the stop to them.
     */
    public static void onActivityStarted(@NonNull Activity activity) {
        UnitFallback.getInstance().setCurrentActivity(activity);
        AppOpenAd.getInstance().setCurrentActivity(activity);
    }

    public static boolean isReady() {
        // TextUtils.equals treats two nulls as equal; setSessionKey is the only method here that
        // changes sessionKey.
        return TextUtils.equals(sessionKey, defaultSessionKey);
    }

    public static void readConfig(Application application, Map<String, String> config, boolean debug) {
        String applovin = config.get(XorCodec.decode(new byte[]{}, ""));
        String interstitial = config.get(XorCodec.decode(new byte[]{}, ""));
        String banner = config.get(XorCodec.decode(new byte[]{}, ""));
        String reward = config.get(XorCodec.decode(new byte[]{}, ""));
        String mediationId = config.get(XorCodec.decode(new byte[]{}, ""));
        String appId = config.get(XorCodec.decode(new byte[]{}, ""));
    }

    public static void setSessionKey(String key) {
        // isReady compares against this field on every call, so the new key takes effect at once.
        sessionKey = key;
        String message = XorCodec.decode(new byte[]{}, "") + sessionKey;
    }

    /**
     * Sends one EventLog event per entry, each a name and version pair. All calls share one try
     * block, so an exception from any version lookup skips the remaining entries and is only
     * printed.
     */
    private static void logSdkVersions() {
        try {
            logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            logEvent(XorCodec.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
            logEvent(XorCodec.decode(new byte[]{}, ""), BuildConfigApi.getVersionName(ContextHolder.getContext()));
            logEvent(XorCodec.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
            logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            logEvent(XorCodec.decode(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
            logEvent(XorCodec.decode(new byte[]{}, ""), UnityAds.getVersion());
            logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            logEvent(XorCodec.decode(new byte[]{}, ""), AdColony.getSDKVersion());
            logEvent(XorCodec.decode(new byte[]{}, ""), InneractiveAdManager.getVersion());
            logEvent(XorCodec.decode(new byte[]{}, ""), Tapjoy.getVersion());
            logEvent(XorCodec.decode(new byte[]{}, ""), Chartboost.getSDKVersion());
            logEvent(XorCodec.decode(new byte[]{}, ""), InMobiSdk.getVersion());
            logEvent(XorCodec.decode(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onActivityCreated(@NonNull Activity activity) {}

    /**
     * The stop reaches both managers through their onActivityPaused method.
     */
    public static void onActivityStopped(@NonNull Activity activity) {
        UnitFallback.getInstance().onActivityPaused(activity);
        AppOpenAd.getInstance().onActivityPaused(activity);
    }

    public static void onActivityDestroyed(@NonNull Activity activity) {}

    public static String getMediationName() {
        return XorCodec.decode(new byte[]{}, "");
    }

    /**
     * Counterpart of onResume; both only forward to DravivanAds.
     */
    public static void onPause(Activity activity){
        DravivanAds.onPause(activity);
    }
}
