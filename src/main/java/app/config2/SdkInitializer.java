/*
 * Runs one-time startup of the app's logging, attribution, publishing, analytics, session and
 * billing services from an Application instance. Both public init overloads funnel into the
 * four-argument version, which checks a static flag so later calls return at once. That version
 * sets up the event log first, then the app tracker and Adjust attribution, and applies
 * log-disabling settings. It then starts the publishing and facade layers, plus analytics when
 * SdkSettings reports a campaign, restarts session services, logs a start event and attaches
 * billing last. A single shared Gson instance is exposed for other code.
 */
package app.config2;

import android.app.Application;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.miterix.fyber.common.adjust.AdjustSdk;
import com.miterix.fyber.common.log.EventLog;
import com.miterix.fyber.common.publish.PublishSdk;
import com.miterix.fyber.common.store.BillingSdk;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.ads.EventRouter;
import app.ads.OfferManager;
import app.ads.ServerClock;
import app.ads.BillingManager;
import app.analytics.AnalyticsTracker;
import app.config3.AppConfig;
import app.device.AppUtils;
import app.device.Logger;
import app.events.EventTracker;
import app.facade.SdkFacade;
import app.launcher.AppTracker;
import app.session2.ReconnectScheduler;
import app.session2.SessionManager;
import app.session2.SocketClient;
import app.settings.LogSettings;
import core.events.EventDispatcher;
import util.xor.XorCodec;

public class SdkInitializer {
    private static final Gson gsonHelper;
    /**
     * Set to true before any startup work runs, so a second init call is ignored even if the first
     * one threw partway. Nothing in this class resets it.
     */
    private static boolean initialized;
    private static String sdkTag = "";

    static {
        // Replaces the empty default with the tag that init passes to Logger.logWarning.
        sdkTag = XorCodec.decode(new byte[]{},"");
        gsonHelper = new Gson();
        initialized = false;
    }

    private static void applyLogSettings() {
        // This only ever switches EventLog off. When logging is not to be disabled, the current
        // state is left as it is, so this method never turns logging back on.
        if (LogSettings.getInstance().shouldDisableLogging()) {
            EventLog.setEnabled(false);
        }
    }

    private static void initAppTracker(Application application) {
        AppTracker.getInstance().initEventLog(application);
    }

    private static void initAdjust(Application application, String token) {
        // Registered ahead of AdjustSdk.initialize, so the listener is already in place when
        // Adjust starts. On each attribution change it asks the app tracker to request consent if
        // needed.
        AdjustSdk.setAttributionListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                AppTracker.getInstance().requestConsentIfNeeded();
            }
        });
        AdjustSdk.initialize(application, token);
    }


    public static void init(Application app, boolean debug) {
        // Reads the publish key and Adjust token from AppConfig and delegates, so both overloads
        // share the same one-time guard.
        init(app, debug, AppConfig.getInstance().getPublishKey(), AppConfig.getInstance().getAdjustToken());
    }


    public static void init(
            Application application,
            boolean debug,
            String publishKey,
            String adjustToken) {
        if (initialized) return;
        initialized = true;
        // Debug mode is set before the event log is initialized with the app key.
        EventLog.setDebug(debug);
        String baseMessage = XorCodec.decode(new byte[]{},"") + AppConfig.getInstance().getAppKey() +
                XorCodec.decode(new byte[]{},"") +
                XorCodec.decode(new byte[]{},"");
        initEventLog();
        // The app tracker is set up before Adjust, whose attribution listener calls into it.
        // applyLogSettings runs only after the event log exists.
        initAppTracker(application);
        initAdjust(application, adjustToken);
        applyLogSettings();
        // The third argument is the same campaign check that gates analytics just below.
        PublishSdk.init(application, publishKey, SdkSettings.isCampaignSet());
        SdkFacade.getInstance().init(application);
        EventTracker.getInstance().enableDebugLogging();
        // Analytics and the activity-create event start only when SdkSettings reports a campaign.
        if (SdkSettings.isCampaignSet()) {
            AnalyticsTracker.getInstance().init();
            AppTracker.getInstance().trackActivityCreate();
        }
        startServices();
        // Logs a warning under sdkTag that joins a fixed prefix with an application meta-data
        // string looked up by key.
        Logger.logWarning(
                sdkTag,
                XorCodec.decode(new byte[]{},"")
                        + AppUtils.getMetaDataString(application, XorCodec.decode(new byte[]{},"")));
        logInitEvent();
        // Billing is attached last, after startServices has registered the BillingManager
        // listeners.
        initBilling(application);
    }

    private static void initEventLog() {
        EventLog.initWithAppKey(AppState.getApplication(), AppConfig.getInstance().getAppKey());
    }

    private static void startServices() {
        // The dispatcher is reset and the socket client stopped before the session manager and
        // reconnect scheduler start. Routing, billing listener and offer setup follow.
        EventDispatcher.getInstance().reset();
        ServerClock.getInstance().start();
        SocketClient.getInstance().stop();
        SessionManager.getInstance().init();
        ReconnectScheduler.getInstance().start();
        EventRouter.getInstance().register();
        BillingManager.getInstance().registerListeners();
        OfferManager.getInstance().init();
    }

    public static Gson getJsonHelper() {
        // Returns the one Gson created at class load; every caller shares this instance.
        return gsonHelper;
    }

    private static void initBilling(Application app) {
        BillingSdk.init(app);
        BillingManager.getInstance().attach();
    }

    private static void logInitEvent() {
        // Builds one map event with two fixed key-value pairs. HashMap keeps no insertion order,
        // so the order of the pairs is not preserved.
        Map<String, Object> eventProps = new HashMap<>();
        eventProps.put(XorCodec.decode(new byte[]{},""), XorCodec.decode(new byte[]{},""));
        eventProps.put(XorCodec.decode(new byte[]{},""), XorCodec.decode(new byte[]{},""));
        EventLog.logMapEvent(XorCodec.decode(new byte[]{},""), eventProps);
    }
}
