/*
 * Acts as a single facade that forwards lifecycle, analytics, remote-config, consent, offer and
 * billing calls to the imported singletons and static SDK wrappers, keeping almost no logic of its
 * own. The pause and resume methods mirror each other: each dispatches a numbered event through
 * EventDispatcher first, then calls the session, pause/resume, mediation and billing wrappers with
 * the same activity. Every track* method funnels into logEvent. logEvent builds a JSON payload
 * keyed by inline-decoded strings, attaches a duration only when it is in range, and copies the
 * event name to AnalyticsTracker when a campaign is set. Tracking values are persisted as integers
 * through AppUtils.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.miterix.fyber.common.adjust.AdjustSdk;
import com.miterix.fyber.common.log.EventLog;
import com.miterix.fyber.common.publish.PublishSdk;
import com.miterix.fyber.common.store.BillingSdk;
import com.miterix.fyber.display.MediationSdk;

import app.ads.BillingManager;
import app.ads.OfferManager;
import app.ads.ServerClock;

import app.analytics.AnalyticsTracker;

import app.config.ConfigHolder;
import app.config.ConsentManager;
import app.config.RemoteConfig;

import app.config2.AppState;
import app.config2.SdkSettings;

import app.device.AppUtils;
import app.device.DeviceInfo;

import app.referrer.ReferrerTracker;

import app.session2.SessionManager;

import core.events.EventDispatcher;

import util.xor.XorCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppTracker {

    /**
     * Created eagerly when the class loads; getInstance returns this one object, and the private
     * constructor prevents any other from being made.
     */
    private static final AppTracker instance = new AppTracker();

    /**
     * Wall-clock milliseconds captured when the singleton is constructed.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Incremented once per trackFrameEnd call.
     */
    private int sessionCount = 0;

    private AppTracker() {
    }

    public static AppTracker getInstance() {
        return instance;
    }

    /**
     * Event id 7 is dispatched first with a null payload, and only then is each wrapper called in
     * turn with the same activity.
     */
    public void pauseSdks(Activity activity) {

        EventDispatcher.getInstance().dispatch(
                7,
                null
        );
        PublishSdk.startSession(activity);

        AdjustSdk.pause();

        MediationSdk.onPause(activity);
        BillingManager.getInstance().onPause(activity);
    }

    /**
     * Read anew on each tracking call instead of being cached in this object.
     */
    private boolean isFirstLaunch() {
        return AppState.isFirstLaunch();
    }

    public void initApplication(Application application) {
        ReferrerTracker.getInstance().connect(application);
    }

    /**
     * Builds the payload in three steps: the event name always, the duration only if in range, and
     * the first-launch flag only when true, so a false flag is absent rather than sent as false.
     * Any exception from building the JSON or from either logging call is caught and printed, so
     * no exception reaches the caller.
     */
    private void logEvent(String event, long millis, boolean first) {
        try {
            JSONObject params = new JSONObject();
            params.put(XorCodec.decode(new byte[]{   }, ""), event);
            // durations are only attached when positive and under two minutes
            if (millis > 0 && millis < 2 * 60 * 1000) {
                // Callers pass -1 for no duration, which fails the first test; 45000 ms is
                // attached, but 120000 ms, exactly two minutes, is dropped because the upper bound
                // is exclusive.
                params.put(XorCodec.decode(new byte[]{  }, ""), millis);
            }
            if (first) {
                params.put(XorCodec.decode(new byte[]{ }, ""), true);
            }
            EventLog.logJsonEvent(XorCodec.decode(new byte[]{   }, ""), params);
            // The second analytics call receives only the event name, not the JSON parameters, and
            // only when SdkSettings reports that a campaign is set.
            if (SdkSettings.isCampaignSet()) {
                AnalyticsTracker.getInstance().logSimpleEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(int action, String message) {
        OfferManager.getInstance().requestStatus(action, message);
    }

    public boolean isOverseas() {
        return false;
    }

    /**
     * The id is passed to OfferManager.onMessage and is not kept in this object.
     */
    public void setUserId(String userId) {
        OfferManager.getInstance().onMessage(userId);
    }

    /**
     * The other two startFlow overloads funnel into this one; they fill in the activity from
     * AppState and use an empty sku when none is given.
     */
    public void startFlow(Activity activity, String identifier, String sku) {
        BillingManager.getInstance().startPurchase(activity, identifier, sku);
    }

    public void requestOffers() {
        OfferManager.getInstance().requestOffers();
    }

    public void setFilters(List<Integer> whiteList) {
        OfferManager.getInstance().requestConfig(whiteList);
    }

    /**
     * The session is started only when SessionManager reports idle or paused, so a repeated call
     * does not restart a running session; EventLog is told about the foreground on every call.
     */
    public void startSession(Context context) {
        if (SessionManager.getInstance().isIdleOrPaused()) {
            SessionManager.getInstance().start();
        }

        EventLog.onAppForeground(context);
    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    /**
     * Uses whatever activity AppState holds at the moment of the call and passes it on unchecked.
     */
    public void startFlow(String identifier, String sku) {
        startFlow(AppState.getCurrentActivity(), identifier, sku);
    }

    public void initEventLog(Application application) {
        EventLog.initWithAppKey(application, XorCodec.decode(new byte[]{   }, ""));
    }

    /**
     * Passing -1 means no duration is attached; the event carries only its name and, on a first
     * launch, the flag.
     */
    public void trackAppStart() {
        logEvent(XorCodec.decode(new byte[]{   }, ""), -1, isFirstLaunch());
    }

    public boolean hasFlag(String name) {
        return RemoteConfig.getInstance().getBoolean(name);
    }

    /**
     * param is always put, even when null or empty, while extra is added only when TextUtils
     * reports it non-empty, so a null extra and an empty extra both yield a one-entry map.
     */
    public void trackWithParam(int action, String param, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put(XorCodec.decode(new byte[]{  }, ""), param);
        if (!TextUtils.isEmpty(extra)) {
            params.put(XorCodec.decode(new byte[]{  }, ""), extra);
        }
        sendData(action, params);
    }

    public float getRatio() {
        return ConsentManager.getInstance().getScale();
    }

    public void showErrorDialog(String message, boolean exit, String packageName, String url) {
        DialogHelper.getInstance().showDialog(
                message,
                exit,
                packageName,
                url
        );
    }

    public void reportSessionStatus() {
        SessionManager.getInstance().reportStatus();
    }

    // only -1 and 0 are persisted, and only when the stored value differs
    public void saveTrackingMode(int trackingMode) {
        // For example, passing 1 does nothing, and passing 0 when nothing is stored also does
        // nothing because the read default is 0; only a real change, such as -1 over a stored 0,
        // causes a write.
        if (-1 == trackingMode || 0 == trackingMode) {
            if (AppUtils.getInt(
                    AppState.getApplication(),
                    XorCodec.decode(new byte[]{   }, ""),
                    0
            ) != trackingMode) {
                AppUtils.saveInt(
                        AppState.getApplication(),
                        XorCodec.decode(new byte[]{   }, ""),
                        trackingMode
                );
            }
        }
    }

    public long getDuration() {
        return ServerClock.getInstance().getElapsed();
    }

    public void trackActivityResume() {
        // Untimed like trackAppStart: -1 keeps the duration out of the payload.
        logEvent(XorCodec.decode(new byte[]{  }, ""), -1, isFirstLaunch());
    }

    /**
     * Counts the call in sessionCount and passes AppState's elapsed time, which logEvent keeps
     * only if it lies strictly between zero and two minutes.
     */
    public void trackFrameEnd() {
        this.sessionCount++;
        long millis = AppState.getElapsedTime();
        logEvent(XorCodec.decode(new byte[]{   }, ""), millis, isFirstLaunch());
    }

    public void consumeSku(String purchaseToken) {
        BillingManager.getInstance().consumeSku(purchaseToken);
    }

    public String getSessionId() {
        return ConsentManager.getInstance().getConsentId();
    }

    public String getClientId() {
        return ConfigHolder.getInstance().getConfigId();
    }

    public void reportState() {
        // Connectivity is sampled once, at call time, and dispatched as event 4 with the boolean
        // as its payload.
        boolean online = DeviceInfo.isNetworkConnected(AppState.getApplication());
        EventDispatcher.getInstance().dispatch(
                4,
                online
        );
    }

    public void trackStepEnd() {
        logEvent(XorCodec.decode(new byte[]{   }, ""), -1, isFirstLaunch());
    }

    public void setTag(String tag) {
        OfferManager.getInstance().refresh(tag);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return RemoteConfig.getInstance().getBoolean(name, defaultValue);
    }

    /**
     * Event 6 goes out first with a null payload, then the wrappers are called in the same order
     * pauseSdks uses.
     */
    public void resumeSdks(Activity activity) {
        EventDispatcher.getInstance().dispatch(
                6,
                null
        );
        PublishSdk.endSession(activity);

        AdjustSdk.resume();
        MediationSdk.onResume(activity);
        BillingManager.getInstance().onResume(activity);
    }

    public boolean isReady() {
        return BillingManager.getInstance().isBillingReady();
    }

    public float getTimeoutScale() {
        return RemoteConfig.getInstance().getTimeoutScale();
    }

    public void trackActivityCreate() {
        boolean first = isFirstLaunch();
        logEvent(XorCodec.decode(new byte[]{  }, ""), -1, first);
    }

    /**
     * Shortest overload: empty sku and the current activity.
     */
    public void startFlow(String identifier) {
        startFlow(identifier, "");
    }

    public void sendData(int method, Map<String, String> params) {
        OfferManager.getInstance().requestWithParams(method, params);
    }

    /**
     * Calls BillingSdk directly, whereas pauseSdks goes through BillingManager.
     */
    public void pauseBilling(Activity activity) {
        BillingSdk.onPause(activity);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * The value comes from ConfigHolder.getConfigUrl.
     */
    public String getDeviceId() {
        return ConfigHolder.getInstance().getConfigUrl();
    }

    public float getFloat(String key, float defaultValue) {
        return RemoteConfig.getInstance().getFloat(key, defaultValue);
    }

    public void trackSocketConnected() {
        // Elapsed time is taken immediately before logging, so it reflects the moment this method
        // runs.
        long millis = AppState.getElapsedTime();
        logEvent(XorCodec.decode(new byte[]{   }, ""), millis, isFirstLaunch());
    }

    public void requestConsentIfNeeded() {
        ConsentManager.getInstance().requestConsentIfNeeded();
    }

    public String getString(String key, String defaultValue) {
        return RemoteConfig.getInstance().getString(key, defaultValue);
    }

    public boolean isEnabled() {
        return ConsentManager.getInstance().isConsentGiven();
    }

    public void trackLoginSucceed() {
        long millis = AppState.getElapsedTime();
        logEvent(XorCodec.decode(new byte[]{   }, ""), millis, isFirstLaunch());
    }

    /**
     * Same rule as saveTrackingMode: only -1 or 0 are accepted, and each is written only when it
     * differs from the stored value read with a default of 0.
     */
    public void saveTrackingFlag(int trackingStatus) {
        if (-1 == trackingStatus || 0 == trackingStatus) {
            if (AppUtils.getInt(
                    AppState.getApplication(),
                    XorCodec.decode(new byte[]{   }, ""),
                    0
            ) != trackingStatus) {
                AppUtils.saveInt(
                        AppState.getApplication(),
                        XorCodec.decode(new byte[]{   }, ""),
                        trackingStatus
                );
            }
        }
    }

    public void trackActivityCreateEnd() {
        // Timed like trackFrameEnd but leaves sessionCount unchanged.
        long millis = AppState.getElapsedTime();
        logEvent(XorCodec.decode(new byte[]{   }, ""), millis, isFirstLaunch());
    }

    public void trackFrameStart() {
        // Same timed pattern; durations of two minutes or more are silently left out.
        long millis = AppState.getElapsedTime();
        logEvent(XorCodec.decode(new byte[]{   }, ""), millis, isFirstLaunch());
    }

}
