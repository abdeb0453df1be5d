/*
 * Keeps process-wide static state: the Application, the last activity handed in, a main-thread
 * Handler, launch timing, first-open-today and first-launch flags, and an optional analytics
 * logger. init must run first, because isNewDay and isFirstLaunch reach preferences through the
 * stored Application. Lifecycle code elsewhere calls setCurrentActivity and setResumed, and
 * everything else reads the state through static getters.
 */
package app.config2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import app.device.AppUtils;
import util.xor.XorCodec;

public class AppState {

    private static Application application;
    @SuppressLint("StaticFieldLeak")
    private static Activity currentActivity;

    /**
     * Created at class load and bound to the main looper, so work posted through getMainHandler
     * runs on the UI thread.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean firstOpenToday = false;
    /**
     * Null means the flag has not been read yet; isFirstLaunch fills it once per process.
     */
    private static Boolean firstLaunch = null;

    /**
     * Set at class load and set again in init, so getElapsedTime counts from init once init has
     * run.
     */
    private static long launchTime = System.currentTimeMillis();

    private static boolean sdkReady = false;

    private static boolean resumed = false;

    private static AppEventsLogger analyticsLogger = null;

    public static boolean debuggable;

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static long getElapsedTime() {
        return System.currentTimeMillis() - getLaunchTime();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void init(Application app) {
        AppState.application = app;
        // Must come after the assignment above, since isNewDay reads and writes preferences
        // through getApplication.
        AppState.firstOpenToday = isNewDay();
        sdkReady = true;

        // Caches the first-launch flag and clears the stored one
        isFirstLaunch();

        launchTime = System.currentTimeMillis();

        initAnalytics(app);
    }

    /**
     * The logger is created only when the manifest metadata value is non-empty and differs from a
     * second decoded string; otherwise analyticsLogger keeps its earlier value, which is null by
     * default.
     */
    private static void initAnalytics(Context app) {
        //do fb
        String metaDataString = AppUtils.getMetaDataString(app, XorCodec.decode(new byte[]{}, ""));
        XorCodec.decode(new byte[]{}, "");
        String prefix = XorCodec.decode(new byte[]{}, "");
        String message = prefix + metaDataString;

        if (!TextUtils.isEmpty(metaDataString)) {
            if (!TextUtils.equals(metaDataString, XorCodec.decode(new byte[]{}, ""))) {
                setAnalyticsLogger(AppEventsLogger.newLogger(app));
            }
        }

    }

    private static void setAnalyticsLogger(AppEventsLogger logger) {
        AppState.analyticsLogger = logger;
    }

    public static void setSdkReady(boolean ready) {
        sdkReady = ready;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void setResumed(boolean resumed) {
        AppState.resumed = resumed;
    }

    /**
     * Compares whole UTC days since the epoch by integer division. For example, now 172,800,000 ms
     * gives day 2 and the stored default 0 gives day 0, so the first call saves now and returns
     * true, and later calls on the same day return false.
     */
    private static boolean isNewDay() {
        long lastTime = AppUtils.getLong(getApplication(), XorCodec.decode(new byte[]{}, ""), 0L);
        long nowTime = System.currentTimeMillis();
        int nowDay = (int) (nowTime / 1000 / 60 / 60 / 24);
        int lastDay = (int) (lastTime / 1000 / 60 / 60 / 24);
        if (nowDay != lastDay) {
            AppUtils.saveLong(getApplication(), XorCodec.decode(new byte[]{}, ""), nowTime);
            return true;
        }
        return false;
    }

    public static AppEventsLogger getAnalyticsLogger() {
        return analyticsLogger;
    }

    /** Whether the remote config turns unit bidding on. */
    public static boolean isBiddingEnabled() {
        return app.config.RemoteConfig.getInstance().getBoolean("bidding_enabled", false);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isFirstOpenToday() {
        return firstOpenToday;
    }

    /**
     * Reads the stored flag, which defaults to true when absent. After a true read it stores
     * false, so later processes see false while this one keeps true cached.
     */
    public static boolean isFirstLaunch() {
        if (firstLaunch != null) {
            return firstLaunch;
        } else {
            firstLaunch = AppUtils.getBoolean(getApplication(), XorCodec.decode(new byte[]{}, ""), true);
            if (firstLaunch) {
                AppUtils.saveBoolean(getApplication(), XorCodec.decode(new byte[]{}, ""), false);
            }
        }
        return firstLaunch;
    }

}
