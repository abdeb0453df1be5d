/*
 * Offers a single entry point over the ad, mediation, tracking and offer-wall components. init
 * reads parameters from ParamStore, starts MediationSdk, and then initSdks passes the same
 * parameters on to each component in a fixed order. Most public methods forward one call to an
 * AdController, AdManager, AdsFacade or OfferWallManager singleton. The overloads without an
 * Activity use SdkAccessor.getCurrentActivity, so AppState.setCurrentActivity must already have
 * been called. Each TrackingSdk call is gated on SdkSettings.isAudienceSet.
 */
package app.facade;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.miterix.fyber.display.MediationSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.ads.LinkOpener;
import app.ads4.AdManager2;
import app.ads4.AdQueue;
import app.ads4.BidQueue;
import app.ads4.RewardedAdManager;
import app.ads4.SessionManager;
import app.ads.control.AdEventListener;
import app.ads.control.AdsFacade;
import app.callback.AdListener;
import app.config2.AppState;
import app.config2.SdkSettings;
import app.offerwall.MessageListener;
import app.offerwall.OfferWallListener;
import app.offerwall.OfferWallManager;
import app.tracking.TrackingSdk;
import params.ParamStore;
import ads2.AdController;
import ads2.AdManager;
import ads2.EngagementTracker;
import ads2.ReturnVisitTracker;
import util.xor.XorCodec;

public class SdkFacade {
    private static String logTag = "";

    /**
     * Built eagerly in the static block right after logTag is decoded. JVM class initialization
     * makes this creation happen once, even when several threads touch the class.
     */
    private static final SdkFacade instance;
    private boolean started = false;

    static {
        logTag = XorCodec.decode(new byte[]{}, "");
        instance = new SdkFacade();
    }

    private SdkFacade() {
    }

    public static SdkFacade getInstance() {
        return instance;
    }

    private Map<String, String> parseExtras(String extrasJson) {
        if (TextUtils.isEmpty(extrasJson)) {
            return null;
        }
        try {
            JSONObject extrasObj = new JSONObject(extrasJson);
            Map<String, String> extrasMap = new HashMap<>();
            Iterator keys = extrasObj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (!TextUtils.isEmpty(key)) {
                    String value;
                    if (extrasObj.has(key)) {
                        value = extrasObj.getString(key);
                    } else {
                        value = "";
                    }
                    boolean isNull = TextUtils.equals(value, XorCodec.decode(new byte[]{}, ""));
                    if (!isNull) {
                        extrasMap.put(key, value);
                    }
                }
            }
            return extrasMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets the two trackers and the ads2 ad manager first, then configures components from the
     * extras, and only after that calls initAds. Initialization therefore sees settings that were
     * applied after the reset.
     */
    private void initSdks(Application application, Map<String, String> extras) {
        EngagementTracker.getInstance().initAnalytics();
        ReturnVisitTracker.getInstance().initAnalytics();
        ads2.AdManager2.getInstance().resetAds();

        // Tracking, rewarded, bid, queue, mediator, auction and video components get the extras
        // only when an audience is set. Without one, they are left unconfigured by this method.
        if (SdkSettings.isAudienceSet()) {
            TrackingSdk.init(application, extras, AppState.isFirstOpenToday());
            RewardedAdManager.getInstance().setParams(extras);
            BidQueue.getInstance().setParams(extras);
            AdQueue.getInstance().applyParams(extras);
            AdManager2.getInstance().configure(extras);
            app.ads4.AdManager.getInstance().configure(extras);
            app.ads4.AdMediator.getInstance().loadFromParams(extras);
            app.ads4.AuctionManager.getInstance().setConfig(extras);
            app.ads4.VideoAdManager.getInstance().configure(extras);

            // The session starts only when both the audience check and the primary-mediator check
            // pass.
            if (SdkSettings.isPrimaryMediator()) {
                SessionManager.getInstance().start(extras);
            }
        }
        ads2.AdManager2.getInstance().initAds();

        // Runs whatever the audience setting, so the offer wall is always initialized with the
        // same extras.
        OfferWallManager.getInstance().init(application, extras);
    }

    public void logAdEvent(String placement) {
        AdManager.getInstance().logAdEvent(placement);
    }

    public void destroyAd() {
        AdController.getInstance().destroy();
    }

    public void showAd(Activity activity, String placementId) {
        AdController.getInstance().showRewarded(activity, placementId);
    }

    public boolean isLoaded() {
        return AdController.getInstance().isLoaded();
    }

    public void setLinkListener(MessageListener listener) {
        LinkOpener.getInstance().setListener(listener);
    }

    public void setEventListener(AdEventListener listener) {
        AdsFacade.getInstance().setListener(listener);
    }

    public void processTrackingConfig(String config) {
        AdManager.getInstance().processTrackingConfig(config);
    }

    public void loadOverlayConfig(String config) {
        AdsFacade.getInstance().loadConfig(config);
    }

    public void showUnitAd(Activity activity, int type) {
        AdController.getInstance().showUnitAd(activity, type);
    }

    public boolean isUnitReady() {
        return AdController.getInstance().isUnitReady();
    }

    /**
     * Passes userTag to OfferWallManager.release; this class stores nothing.
     */
    public void setTrackingId(String userTag) {
        OfferWallManager.getInstance().release(userTag);
    }

    public void processNetworkConfig(String config) {
        AdManager.getInstance().processNetworkConfig(config);
    }

    public void dismissOverlay(String appId) {
        AdsFacade.getInstance().dismissOverlay(appId);
    }

    public void setCallback(OfferWallListener listener) {
        OfferWallManager.getInstance().setListener(listener);
    }

    /**
     * Returns AdController.isAllowed, which takes no placement. For a per-placement check,
     * isAdAvailable asks about one interstitial placement.
     */
    public boolean isInterstitialReady() {
        return AdController.getInstance().isAllowed();
    }

    public void processRemoteConfig(String config) {
        AdManager.getInstance().processRemoteConfig(config);
    }

    public void refreshUnits() {
        AdController.getInstance().refreshUnits();
    }

    /**
     * Uses the last activity given to AppState, which is null if setCurrentActivity was never
     * called.
     */
    public void showAd(String placementId) {
        AdController.getInstance().showRewarded(SdkAccessor.getCurrentActivity(), placementId);
    }

    public void initSdk(String config) {
        AdManager.getInstance().initSdk(config);
    }

    /**
     * With null params, init logs an error and returns before MediationSdk or any component is
     * initialized.
     */
    public void init(Application app) {
        Map<String, String> params = ParamStore.getInstance().getParams();
        if (params == null) {
            Log.e(logTag, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        // The third argument is passed through as the config flag, fixed at false here.
        MediationSdk.initWithConfigFlag(app, params, false);
        if (SdkSettings.isPrimaryMediator()) {
            // The session key is set only for the primary mediator, after MediationSdk has been
            // initialized with the same params.
            MediationSdk.setSessionKey(XorCodec.decode(new byte[]{}, ""));
        }
        initSdks(app, params);
    }

    public void showInterstitial(String placementId) {
        AdController.getInstance().showInterstitial(SdkAccessor.getCurrentActivity(), placementId);
    }

    /**
     * When no audience is set, the listener is dropped without any error.
     */
    public void setPurchaseListener(ads.callback.MessageListener listener) {
        if (SdkSettings.isAudienceSet()) {
            TrackingSdk.setPurchaseListener(listener);
        }
    }

    public void processOfferConfig(String config) {
        AdManager.getInstance().processOfferConfig(config);
    }

    public void pauseOverlay(String appId) {
        AdsFacade.getInstance().pauseOverlay(appId);
    }

    public void setBannerListener(AdListener listener) {
        AdController.getInstance().setViewListener(listener);
    }

    public void showUnitAd(int type) {
        AdController.getInstance().showUnitAd(SdkAccessor.getCurrentActivity(), type);
    }

    public void setMuted(String placement, boolean on) {
        OfferWallManager.getInstance().setMuted(placement, on);
    }

    public void processSettings(String config) {
        AdManager.getInstance().processSettings(config);
    }

    public void setBidAdListener(AdListener listener) {
        AdController.getInstance().setListener(listener);
    }

    /**
     * Size and position are forwarded unchanged to AdsFacade.
     */
    public void showOverlay(Activity activity, String appId, int width,
                            int height, int x, int y) {
        AdsFacade.getInstance().showOverlay(activity, appId, width, height,
               x, y);
    }


    /**
     * Besides showing the AdController banner, this attaches TrackingSdk when an audience is set,
     * signals app start to both trackers, and shows the offer-wall banner in the same container.
     * Each call repeats all of these steps.
     */
    public void showBannerIn(Activity activity, ViewGroup container) {
        AdController.getInstance().showBanner(activity, container);
        if (SdkSettings.isAudienceSet()) {
            TrackingSdk.attach(activity);
        }
        EngagementTracker.getInstance().onAppStart();
        ReturnVisitTracker.getInstance().onAppStart();
        OfferWallManager.getInstance().showBanner(activity, container);
    }

    /**
     * messageId is passed as the interstitial placement whose readiness is checked.
     */
    public boolean isAdAvailable(String messageId) {
        return AdController.getInstance().isInterstitialReady(messageId);
    }

    public boolean isAdReady(String placementId) {
        return AdController.getInstance().isRewardedReady(placementId);
    }

    public void resumeOverlay(String appId) {
        AdsFacade.getInstance().resumeOverlay(appId);
    }

    public void showInterstitial(Activity activity, String placementId) {
        AdController.getInstance().showInterstitial(activity, placementId);
    }

    public void setAdListener(AdListener listener) {
        AdController.getInstance().setStatusListener(listener);
    }

    public void logAdRequest(String placement) {
        AdManager.getInstance().logAdRequest(placement);
    }

}
