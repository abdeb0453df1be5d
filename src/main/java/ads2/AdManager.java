/*
 * Acts as one process-wide facade that routes ad show requests, readiness checks and remote
 * configuration strings into the ad subsystems. Callers set their callback objects through the
 * setters and call initAds once with an activity and banner container, which hooks forwarding
 * listeners into AdManager2, BannerAdManager, RewardedAdManager and WaterfallFallback. The
 * process* methods each parse a JSON string, pass non-empty arrays to loaders and set their own
 * flag so later calls return early. Show requests ask AdManager2 whether a bid ad can be shown for
 * the placement, and otherwise take its choice path after marking fallback on the ad callback.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads4.AdQueue;
import app.ads4.BidQueue;
import adtypes.AdEventHandler;
import adtypes.AdListener;
import adtypes.AdUnit;
import adtypes.BidAd;
import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import util.xor.XorCodec;
import app.config2.SdkSettings;
import app.facade.SdkAccessor;
import adcallback.InterstitialCallback;
import adcallback.RewardedCallback;
import adcallback.BannerCallback;
import adcallback.AdCallback;
import app.device.Logger;
import app.ads3.AdEventListener;
import app.ads3.BannerAdManager;
import app.ads3.RewardedAdManager;
import app.ads3.WaterfallFallback;
import network.NetworkConfigLoader;

import com.miterix.fyber.common.log.EventLog;
import com.miterix.fyber.display.MediationSdk;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton whose only instance is INSTANCE, built eagerly when the class loads; every field below
 * is plain instance state with no locking.
 */
public class AdManager {
    private static final String TAG = XorCodec.decode(new byte[]{}, "");
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Each *Parsed flag guards one process* method and is set only once that method has handed
     * over its main list, after which the method returns right after logging. The names do not
     * match their methods: offerConfigParsed guards processRemoteConfig, networkConfigParsed
     * guards processTrackingConfig, pluginConfigParsed guards processSettings, adConfigParsed
     * guards processNetworkConfig and placementConfigParsed guards processOfferConfig.
     */
    private boolean adConfigParsed = false;
    private boolean mediationConfigParsed = false;
    /**
     * Set by initSdk only after AdController accepted a non-empty config; an empty config leaves
     * it false so a later call can still initialise.
     */
    public boolean initialized = false;
    private boolean offerConfigParsed = false;
    private boolean networkConfigParsed = false;
    private boolean placementConfigParsed = false;
    private boolean pluginConfigParsed = false;
    /**
     * The four callbacks start null and are read at event time by the forwarding listeners, so a
     * callback set after initAds still gets later events, and events arriving while it is null are
     * dropped.
     */
    private AdCallback adListener = null;
    private RewardedCallback rewardListener = null;
    private InterstitialCallback interstitialListener = null;
    private BannerCallback bannerListener = null;
    /**
     * Wall-clock milliseconds of the latest waterfall open or close; 0 means neither event has
     * happened yet.
     */
    private long lastAdTimestamp = 0;

    private AdManager() { // private constructor
    }

    /**
     * Installs a handler on AdManager2 that forwards four interstitial events to
     * interstitialListener; the opened event is reported as onShown.
     */
    private void registerInterstitialCallbacks(Activity activity) {
        AdManager2.getInstance().setAdUnitListener(new AdEventHandler() {
            @Override
            public void onLoaded(AdUnit interstitial) {
                if (interstitialListener != null)
                    interstitialListener.onLoaded(interstitial);
            }

            @Override
            public void onOpened(AdUnit interstitial) {
                if (interstitialListener != null)
                    interstitialListener.onShown(interstitial);
            }

            @Override
            public void onClicked(AdUnit interstitial) {
                if (interstitialListener != null)
                    interstitialListener.onClicked(interstitial);
            }

            @Override
            public void onClosed(AdUnit interstitial) {
                if (interstitialListener != null)
                    interstitialListener.onClosed(interstitial);
            }
        });
    }

    /**
     * Forwards all six banner events to bannerListener, then calls attach on the value returned by
     * setListener, so the listener is in place before the banner is attached to the given
     * container.
     */
    private void attachBanner(Activity activity, ViewGroup view) {
        BannerAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onLoaded(String placement) {
                if (bannerListener != null)
                    bannerListener.onLoaded(placement);
            }

            @Override
            public void onFailed(String placement) {
                if (bannerListener != null)
                    bannerListener.onFailed(placement);
            }

            @Override
            public void onShown(String placement) {
                if (bannerListener != null)
                    bannerListener.onShown(placement);
            }

            @Override
            public void onClicked(String placement) {
                if (bannerListener != null)
                    bannerListener.onClicked(placement);
            }

            @Override
            public void onClosed(String placement) {
                if (bannerListener != null)
                    bannerListener.onClosed(placement);
            }

            @Override
            public void onImpression(String placement) {
                if (bannerListener != null)
                    bannerListener.onImpression(placement);
            }
        }).attach(activity, view);
    }

    /**
     * Uses the system clock, so a clock change shifts the value getLastAdTimestamp reports.
     */
    private void recordAdTimestamp() {
        lastAdTimestamp = new Date().getTime();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises WaterfallFallback before registering the listener on AdManager2. Open and close
     * both record the timestamp even when adListener is null; load does not.
     */
    private void registerWaterfallCallbacks(Activity activity) {
        WaterfallFallback.getInstance().init(activity);
        AdManager2.getInstance().setItemCallback(new WaterfallListener() {
            @Override
            public void onLoaded(WaterfallAd item) {
                if (adListener != null)
                    adListener.onLoaded(item);
            }

            @Override
            public void onOpened(WaterfallAd item) {
                if (adListener != null)
                    adListener.onShown(item);
                recordAdTimestamp();
            }

            @Override
            public void onClosed(WaterfallAd item) {
                if (adListener != null)
                    adListener.onClosed(item);
                recordAdTimestamp();
            }
        });
    }

    /**
     * Builds a nested JSON event: the event name is always put, and each of the other three values
     * only when TextUtils.isEmpty is false, which skips null and "" alike. Every caller in this
     * class passes null for placement and item, so only the event name and storedItem can appear.
     * Any JSON or logging exception is printed and swallowed, so logging never stops the show call
     * that follows it.
     */
    private void logEvent(String event, String placement, String item, String storedItem) {
        try {
            JSONObject params = new JSONObject();
            JSONObject customParams = new JSONObject();
            customParams.put(XorCodec.decode(new byte[]{}, ""), event);
            if (!TextUtils.isEmpty(placement))
                customParams.put(XorCodec.decode(new byte[]{}, ""), placement);
            if (!TextUtils.isEmpty(item))
                customParams.put(XorCodec.decode(new byte[]{}, ""), item);
            if (!TextUtils.isEmpty(storedItem))
                customParams.put(XorCodec.decode(new byte[]{}, ""), storedItem);
            params.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            params.put(XorCodec.decode(new byte[]{}, ""), customParams);
            EventLog.logJsonEvent(XorCodec.decode(new byte[]{}, ""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a RewardedAdManager load, then registers the reward forwarding listener on
     * AdManager2.
     */
    private void registerRewardCallbacks(Activity activity) {
        RewardedAdManager.getInstance().load(activity);
        AdManager2.getInstance().setCallback(new AdListener() {
            // After forwarding the close, WaterfallFallback is reloaded whether or not
            // rewardListener is set.
            @Override
            public void onClosed(BidAd reward) {
                if (rewardListener != null)
                    rewardListener.onClosed(reward);
                WaterfallFallback.getInstance().reload();
            }

            @Override
            public void onLoaded(BidAd reward) {
                if (rewardListener != null)
                    rewardListener.onLoaded(reward);
            }

            @Override
            public void onOpened(BidAd reward) {
                if (rewardListener != null)
                    rewardListener.onShown(reward);
            }

            @Override
            public void onClicked(BidAd reward) {
                if (rewardListener != null)
                    rewardListener.onClicked(reward);
            }
        });
    }

    /**
     * Same decision as showDefaultAd but with a caller-supplied activity and no event log. For a
     * placement with no bid ready, the ad callback gets setFallback(true) before showAdChoice
     * runs.
     */
    public void showAdIfReady(Activity activity, String placement) {
        if (AdManager2.getInstance().canShowBid(placement)) {
            AdManager2.getInstance().showAd(activity, placement);
        } else {
            if (adListener != null) {
                adListener.setFallback(true);
            }
            AdManager2.getInstance().showAdChoice(activity, placement);
        }
    }

    /**
     * Short-circuits: canShowWaterfall is queried only when no bid ad is ready.
     */
    public boolean isRewardedReady(String placement) {
        return AdManager2.getInstance().canShowBid(placement) || isInterstitialReady(placement);
    }

    /**
     * Concatenating config into the log runs before the empty check, so a null config logs as the
     * text "null" and then returns.
     */
    public void processRemoteConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (offerConfigParsed)
            return;
        try {
            JSONObject configObject = new JSONObject(config);
            // Work starts only when at least one of three keys is present; a JSON object without
            // them is ignored and leaves the flag false.
            if (configObject.has(XorCodec.decode(new byte[]{}, "")) || configObject.has(XorCodec.decode(new byte[]{}, "")) || configObject.has(XorCodec.decode(new byte[]{}, ""))) {
                JSONArray intList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray interList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray vidList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray logList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                // Only this list sets the flag, so a config without it can be processed again on a
                // later call, re-running the other loaders each time.
                if (intList != null && intList.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    AdManager2.getInstance().loadBids(intList);
                    offerConfigParsed = true;
                }
                // With the audience set, logList wins; interList is loaded only when logList is
                // absent or empty. vidList below is loaded regardless of audience.
                if (SdkSettings.isAudienceSet()) {
                    if (logList != null && logList.length() > 0) {
                        XorCodec.decode(new byte[]{}, "");
                        app.ads4.RewardedAdManager.getInstance().parseAds(logList);
                    } else if (interList != null && interList.length() > 0) {
                        XorCodec.decode(new byte[]{}, "");
                        NetworkConfigLoader.loadBidConfig(interList);
                    }
                }
                if (vidList != null && vidList.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    NetworkConfigLoader.loadUnitConfig(vidList);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Forwards to AdManager2 only when isUnitReady reports true, otherwise does nothing.
     */
    public void refreshUnits() {
        if (isUnitReady()) {
            AdManager2.getInstance().refreshUnits();
        }
    }

    /**
     * Passes the config to AdController at most once per process. If setConfig throws, initialized
     * stays false and a later call tries again.
     */
    public void initSdk(String config) {
        XorCodec.decode(new byte[]{}, "");
        Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (initialized)
            return;
        AdController.getInstance().setConfig(config);
        initialized = true;
    }

    /**
     * Logs an event carrying the placement in the last slot, then applies the bid-or-fallback
     * choice on the activity SdkAccessor reports as current.
     */
    public void showAd(String placement) {
        logEvent(XorCodec.decode(new byte[]{}, ""), null, null, placement);
        if (AdManager2.getInstance().canShowBid(placement)) {
            AdManager2.getInstance().showAd(SdkAccessor.getCurrentActivity(), placement);
        } else {
            if (adListener != null) {
                adListener.setFallback(true);
            }
            AdManager2.getInstance().showAdChoice(SdkAccessor.getCurrentActivity(), placement);
        }
    }

    /**
     * Uses the activity SdkAccessor reports as current.
     */
    public void showInterstitial(String placement) {
        showInterstitial(SdkAccessor.getCurrentActivity(), placement);
    }

    /**
     * Expects the whole config to be a JSON array. Nothing is parsed unless the audience is set,
     * and the flag stays false then, so a call made after the audience is set can still load the
     * list.
     */
    public void processTrackingConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (networkConfigParsed)
            return;
        try {
            if (SdkSettings.isAudienceSet()) {
                JSONArray networkList = new JSONArray(config);
                if (networkList.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    NetworkConfigLoader.loadTrackingConfig(networkList);
                    networkConfigParsed = true;
                }
            }
        } catch (Exception exception) {
            String message = XorCodec.decode(new byte[]{}, "") + exception.getMessage();
            exception.printStackTrace();
        }
    }

    /**
     * Mirrors processRemoteConfig, except intList goes to AdManager2.loadUnits and vidList is
     * loaded only inside the audience branch, as the alternative when logList is absent or empty.
     * Only intList sets the flag.
     */
    public void processSettings(String config) {
        XorCodec.decode(new byte[]{}, "");
        Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (pluginConfigParsed)
            return;
        try {
            JSONObject configObject = new JSONObject(config);
            if (configObject.has(XorCodec.decode(new byte[]{}, "")) || configObject.has(XorCodec.decode(new byte[]{}, "")) || configObject.has(XorCodec.decode(new byte[]{}, ""))) {
                JSONArray intList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray vidList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray logList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                if (intList != null && intList.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    AdManager2.getInstance().loadUnits(intList);
                    pluginConfigParsed = true;
                }
                if (SdkSettings.isAudienceSet()) {
                    if (logList != null && logList.length() > 0) {
                        XorCodec.decode(new byte[]{}, "");
                        AdQueue.getInstance().loadAds(logList);
                    } else if (vidList != null && vidList.length() > 0) {
                        XorCodec.decode(new byte[]{}, "");
                        NetworkConfigLoader.loadUnitConfig(vidList);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Has no key guard: for each of the three optional lists, a non-empty list is passed to
     * AdController, otherwise the first list read is passed in its place, with a different label
     * each time. That first list may itself be null. For example, a config holding only the first
     * list loads it under all three labels, and a fourth when this app is the primary mediator.
     */
    public void processMediationConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (mediationConfigParsed)
            return;
        try {
            JSONObject configObject = new JSONObject(config);
            JSONArray applovinList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
            JSONArray adColonyList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
            JSONArray facebookList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
            JSONArray unityList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
            JSONArray ironList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
            if (adColonyList != null && adColonyList.length() > 0) {
                AdController.getInstance().loadUnits(adColonyList, XorCodec.decode(new byte[]{}, ""));
            } else {
                AdController.getInstance().loadUnits(applovinList, XorCodec.decode(new byte[]{}, ""));
            }
            if (facebookList != null && facebookList.length() > 0) {
                AdController.getInstance().loadUnits(facebookList, XorCodec.decode(new byte[]{}, ""));
            } else {
                AdController.getInstance().loadUnits(applovinList, XorCodec.decode(new byte[]{}, ""));
            }
            if (unityList != null && unityList.length() > 0) {
                AdController.getInstance().loadUnits(unityList, XorCodec.decode(new byte[]{}, ""));
            } else {
                AdController.getInstance().loadUnits(applovinList, XorCodec.decode(new byte[]{}, ""));
            }
            if (SdkSettings.isPrimaryMediator()) {
                if (ironList != null && ironList.length() > 0) {
                    AdController.getInstance().loadUnits(ironList, XorCodec.decode(new byte[]{}, ""));
                } else {
                    AdController.getInstance().loadUnits(applovinList, XorCodec.decode(new byte[]{}, ""));
                }
            }
            // Set after all loads regardless of what the object held, so even an object with none
            // of the keys ends further calls.
            mediationConfigParsed = true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The primary-mediator check runs before the flag check, so when it fails the method logs and
     * returns without touching the flag.
     */
    public void processNetworkConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (!SdkSettings.isPrimaryMediator()) {
            Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        if (adConfigParsed)
            return;
        try {
            JSONObject configObject = new JSONObject(config);
            if (configObject.has(XorCodec.decode(new byte[]{}, "")) || configObject.has(XorCodec.decode(new byte[]{}, ""))) {
                JSONArray networkList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray placementList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                // Only a non-empty network list sets the flag; the placement list goes to BidQueue
                // only with the audience set and is not guarded by the flag.
                if (networkList != null && networkList.length() > 0) {
                    AdManager2.getInstance().loadWaterfall(networkList);
                    adConfigParsed = true;
                }
                if (SdkSettings.isAudienceSet()) {
                    if (placementList != null && placementList.length() > 0) {
                        BidQueue.getInstance().parseItems(placementList);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Identical to showAd(String) minus the event log.
     */
    public void showDefaultAd(String placement) {
        if (AdManager2.getInstance().canShowBid(placement)) {
            AdManager2.getInstance().showAd(SdkAccessor.getCurrentActivity(), placement);
        } else {
            if (adListener != null) {
                adListener.setFallback(true);
            }
            AdManager2.getInstance().showAdChoice(SdkAccessor.getCurrentActivity(), placement);
        }
    }

    /**
     * Uses the activity SdkAccessor reports as current; the position is passed through unchanged.
     */
    public void showBanner(int position) {
        showBanner(SdkAccessor.getCurrentActivity(), position);
    }

    /**
     * Each setter replaces the previous callback outright; passing null stops forwarding for that
     * ad kind.
     */
    public void setBannerListener(BannerCallback handler) {
        bannerListener = handler;
    }

    public void setInterstitialListener(InterstitialCallback callback) {
        interstitialListener = callback;
    }

    public void setAdListener(AdCallback callback) {
        adListener = callback;
    }

    public void setRewardListener(RewardedCallback callback) {
        rewardListener = callback;
    }

    public void showBanner(Activity activity, int position) {
        BannerAdManager.getInstance().show(activity, position);
    }

    /**
     * The mediation SDK is initialised first, then the interstitial, reward and waterfall
     * listeners are registered, and the banner is attached last. A second call repeats every step,
     * including the reward load and the waterfall init.
     */
    public void initAds(Activity activity, ViewGroup layout) {
        MediationSdk.initAppLovin(activity);
        registerInterstitialCallbacks(activity);
        registerRewardCallbacks(activity);
        registerWaterfallCallbacks(activity);
        attachBanner(activity, layout);
    }

    /**
     * Always takes AdManager2's choice path without checking for a bid or logging, and marks
     * fallback false, so the ad callback can tell a direct interstitial from a bid request that
     * fell back.
     */
    public void showInterstitial(Activity activity, String placement) {
        if (adListener != null) {
            adListener.setFallback(false);
        }
        AdManager2.getInstance().showAdChoice(activity, placement);
    }

    /**
     * Readiness here is AdManager2's waterfall check for the placement.
     */
    public boolean isInterstitialReady(String placement) {
        return AdManager2.getInstance().canShowWaterfall(placement);
    }

    public void hideBanner() {
        BannerAdManager.getInstance().hide();
    }

    /**
     * Same as showAd(String) but with a caller-supplied activity.
     */
    public void showAd(Activity activity, String placement) {
        logEvent(XorCodec.decode(new byte[]{}, ""), null, null, placement);
        if (AdManager2.getInstance().canShowBid(placement)) {
            AdManager2.getInstance().showAd(activity, placement);
        } else {
            if (adListener != null) {
                adListener.setFallback(true);
            }
            AdManager2.getInstance().showAdChoice(activity, placement);
        }
    }

    /**
     * Logs only the event name and the placement in the stored-item slot; nothing is shown.
     */
    public void logAdRequest(String placement) {
        logEvent(XorCodec.decode(new byte[]{}, ""), null, null, placement);
    }

    /**
     * Requires both the audience setting and the key; the flag is set only when a non-empty
     * placement list was loaded, so otherwise a later call is processed again.
     */
    public void processOfferConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        Logger.logInfo(TAG, XorCodec.decode(new byte[]{}, "") + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        if (placementConfigParsed)
            return;
        try {
            JSONObject configObject = new JSONObject(config);
            if (SdkSettings.isAudienceSet()) {
                if (configObject.has(XorCodec.decode(new byte[]{}, "")))
                {
                    JSONArray placementList = configObject.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                    if (placementList != null && placementList.length() > 0) {
                        XorCodec.decode(new byte[]{}, "");
                        NetworkConfigLoader.loadPlacementConfig(placementList);
                        placementConfigParsed = true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same shape as logAdRequest, with its own event name.
     */
    public void logAdEvent(String placement) {
        logEvent(XorCodec.decode(new byte[]{}, ""), null, null, placement);
    }

    /**
     * Also gates refreshUnits.
     */
    public boolean isUnitReady() {
        return AdManager2.getInstance().canShowUnit();
    }

    /**
     * Returns 0 until a waterfall ad has been opened or closed.
     */
    public long getLastAdTimestamp() {
        return lastAdTimestamp;
    }
}
