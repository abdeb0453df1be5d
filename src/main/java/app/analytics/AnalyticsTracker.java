/*
 * Tracks ad revenue into Firebase Analytics and Adjust, keeping running totals in app preferences
 * through AppUtils. init must run first: it sets the FirebaseAnalytics handle and the per-key
 * multipliers, and most logging paths return early while that handle is null. trackAdRevenue logs
 * each impression and passes positive values to trackRevenue. trackRevenue clears the stored
 * totals once a day has passed, then updates three accumulators: threshold crossings, a
 * small-amount buffer forwarded to Adjust, and the weighted per-key totals. updateConfig supplies
 * the threshold JSON that the crossing checks need.
 */
package app.analytics;

import android.app.AlarmManager;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.miterix.fyber.common.adjust.AdjustSdk;

import app.ads.SimpleReporter;
import app.config2.AppState;
import app.config2.SdkSettings;
import app.device.AppUtils;
import util.xor.XorCodec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Lazily created on the first getInstance call and shared by every caller after that.
     */
    private static AnalyticsTracker instance;

    private final String logTag = XorCodec.decode(new byte[]{}, "");

    private static String keyPrefix = "";
    private static String startTimeKey = "";
    /**
     * Maps each decoded key to the multiplier that init assigns, 0.9 down to 0.5; flushEventValues
     * scales revenue by these values.
     */
    private final Map<String, Double> eventValues = new HashMap<>();

    private FirebaseAnalytics analytics = null;
    /**
     * Raw threshold JSON taken from updateConfig; while it is empty, accumulateRevenue skips the
     * running total and the threshold checks.
     */
    private String thresholdConfig = "";
    private boolean debugMode = false;
    /**
     * Five revenue levels, kept in the order parseThresholds writes them. They stay all zero until
     * a parse succeeds, and then no non-negative total can cross them.
     */
    private double[] thresholds = new double[5];

    private static String revenueKey = "";
    private static String adRevenueKey = "";

    private static String firstRevenueFlagKey = "";
    private static String secondRevenueFlagKey = "";
    private static String counterKey = "";

    static {
        keyPrefix = XorCodec.decode(new byte[]{}, "");
        startTimeKey = XorCodec.decode(new byte[]{}, "");
        revenueKey = XorCodec.decode(new byte[]{}, "");
        adRevenueKey = XorCodec.decode(new byte[]{}, "");
        firstRevenueFlagKey = XorCodec.decode(new byte[]{}, "");
        secondRevenueFlagKey = XorCodec.decode(new byte[]{}, "");
        counterKey = XorCodec.decode(new byte[]{}, "");
    }

    private AnalyticsTracker() {}

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Adds revenue to the total stored under revenueKey, saved as a float, and passes both the old
     * and new totals to checkThresholds so it can see which levels were crossed.
     */
    private void accumulateRevenue(double revenue) {
        if (TextUtils.isEmpty(thresholdConfig)) {
            return;
        }
        double currentRevenue = AppUtils.getFloat(AppState.getApplication(), revenueKey, 0.0F);

        float newRevenue = (float) (currentRevenue + revenue);

        AppUtils.saveFloat(AppState.getApplication(), revenueKey, newRevenue);
        checkThresholds(currentRevenue, newRevenue);
    }

    /**
     * Fires one event for each threshold that lies in the range [previous, new), so one large
     * payment can fire several events. Example: thresholds 1, 2, 5, 10, 20 with previous 1.5 and
     * new 6 fire the events for index 1 (2) and index 2 (5) only.
     */
    private void checkThresholds(double previous, double newValue) {
        if (analytics == null) {
            return;
        }

        for (int i = 0; i < thresholds.length; i++) {
            if (previous < thresholds[i] && newValue >= thresholds[i]) {
                Bundle params = new Bundle();
                params.putDouble(XorCodec.decode(new byte[]{}, ""), thresholds[i]);
                params.putString(XorCodec.decode(new byte[]{}, ""),
                    XorCodec.decode(new byte[]{}, ""));

                String eventName;
                // Each index has its own decoded event name; index 4 uses the default branch.
                switch (i) {
                    case 0:
                        eventName = XorCodec.decode(new byte[]{}, "");
                        break;
                    case 1:
                        eventName = XorCodec.decode(new byte[]{}, "");
                        break;
                    case 2:
                        eventName = XorCodec.decode(new byte[]{}, "");
                        break;
                    case 3:
                        eventName = XorCodec.decode(new byte[]{}, "");
                        break;
                    default:
                        eventName = XorCodec.decode(new byte[]{}, "");
                        break;
                }

                analytics.logEvent(buildFullEventName(eventName), params);

                if (debugMode) {
                    String logPrefix = XorCodec.decode(new byte[]{}, "") + eventName;
                }
            }
        }
    }

    /**
     * Copies a fixed set of fields from the impression JSON into one event. Fields that are
     * missing become empty strings through optString, or NaN through optDouble. A malformed JSON
     * string is caught and nothing is logged.
     */
    private void logJsonEvent(String json) {
        try {
            if (analytics == null) {
                return;
            }

            JSONObject jsonObject = new JSONObject(json);

            Bundle params = new Bundle();

            params.putString(XorCodec.decode(new byte[]{}, ""),
                jsonObject.optString(XorCodec.decode(new byte[]{}, "")));

            params.putString(XorCodec.decode(new byte[]{}, ""),
                jsonObject.optString(XorCodec.decode(new byte[]{}, "")));

            params.putString(XorCodec.decode(new byte[]{}, ""),
                jsonObject.optString(XorCodec.decode(new byte[]{}, "")));

            params.putString(XorCodec.decode(new byte[]{}, ""),
                jsonObject.optString(XorCodec.decode(new byte[]{}, "")));

            params.putDouble(XorCodec.decode(new byte[]{}, ""),
                jsonObject.optDouble(XorCodec.decode(new byte[]{}, "")));

            params.putString(XorCodec.decode(new byte[]{}, ""),
                jsonObject.optString(XorCodec.decode(new byte[]{}, "")));

            analytics.logEvent(XorCodec.decode(new byte[]{}, ""), params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the named revenue event, then two one-time events. The first fires once the revenue of
     * a single call is at least 9. The second fires on the third call made inside the 168-hour
     * window: the counter moves 0 to 1 to 2, and the call that finds 2 logs the event.
     */
    private void logRevenueEvent(String eventName, double revenue) {
        try {
            Bundle params = new Bundle();
            params.putDouble(XorCodec.decode(new byte[]{}, ""),
                revenue);
            params.putString(XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""));

            analytics.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (revenue >= 9 && !AppUtils.getBoolean(AppState.getApplication(), firstRevenueFlagKey, Boolean.FALSE)) {
            try {
                Bundle params = new Bundle();
                params.putDouble(XorCodec.decode(new byte[]{}, ""),
                    revenue);
                params.putString(
                    XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));

                analytics.logEvent(XorCodec.decode(new byte[]{}, ""), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is saved even if logEvent threw, so this event is never attempted again.
            AppUtils.saveBoolean(AppState.getApplication(), firstRevenueFlagKey, true);
        }

        // Each check reads the elapsed hours again; the first read may record the start time
        if (hoursSinceStart() < 0 || hoursSinceStart() > 7 * 24) {
            return;
        }

        // The counter is only advanced inside the 7-day window; calls outside that window leave it
        // unchanged.
        int counter = AppUtils.getInt(AppState.getApplication(), counterKey, 0);

        if (counter >= 2) {
            if (!AppUtils.getBoolean(AppState.getApplication(), secondRevenueFlagKey, Boolean.FALSE)) {
                try {
                    Bundle params = new Bundle();
                    params.putDouble(XorCodec.decode(new byte[]{}, ""),
                        revenue);
                    params.putString(
                        XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));

                    analytics.logEvent(XorCodec.decode(new byte[]{}, ""),
                        params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once this flag is set, later calls with counter at 2 do nothing more.
                AppUtils.saveBoolean(AppState.getApplication(), secondRevenueFlagKey, true);
            }
        } else {
            AppUtils.saveInt(AppState.getApplication(), counterKey, counter + 1);
        }
    }

    /**
     * Returns whole hours between now and the stored start time, counted as the difference of hour
     * numbers since the epoch. When nothing is stored, startHours is 0, so this call returns the
     * full epoch hour count and then saves now. A second call therefore returns 0. isDayElapsed
     * moves the same stored start forward, so this window counts from the latest day boundary.
     */
    private int hoursSinceStart() {
        long savedTime = AppUtils.getLong(AppState.getApplication(), startTimeKey, 0L);
        long now = System.currentTimeMillis();

        int currentHours = (int) (now / AlarmManager.INTERVAL_HOUR);
        int startHours = (int) (savedTime / AlarmManager.INTERVAL_HOUR);

        // No start time stored yet: store the current time
        if (savedTime == 0) {
            XorCodec.decode(new byte[]{}, "");
            AppUtils.saveLong(AppState.getApplication(), startTimeKey, now);
        }

        return currentHours - startHours;
    }

    private String prefixKey(String key) {
        return keyPrefix + key;
    }

    /**
     * For each key, adds multiplier times revenue to its stored float. Once the sum reaches 0.01
     * it logs the sum and resets the stored value to 0; otherwise it keeps the sum for the next
     * call. Example: multiplier 0.5 and revenue 0.03 from 0 gives 0.015, which is logged and
     * reset.
     */
    private void flushEventValues(double revenue) {
        if (analytics == null) {
            return;
        }

        for (Map.Entry<String, Double> entry : eventValues.entrySet()) {
            try {
                String key = entry.getKey();
                double multiplier = entry.getValue();

                String storedKey = prefixKey(key);
                double currentValue = AppUtils.getFloat(AppState.getApplication(), storedKey, 0.0F);
                double updated = currentValue + multiplier * revenue;

                float value = (float) updated;
                if (debugMode) {
                    String logPrefix = XorCodec.decode(new byte[]{}, "") + value;
                }

                if (value >= 0.01f) {
                    Bundle params = new Bundle();
                    params.putDouble(XorCodec.decode(new byte[]{}, ""),
                        value);
                    params.putString(
                        XorCodec.decode(new byte[]{}, ""),
                        XorCodec.decode(new byte[]{}, ""));

                    analytics.logEvent(
                        buildFullEventName(
                            XorCodec.decode(new byte[]{}, "") + key), params);

                    if (debugMode) {
                        String logPrefix = XorCodec.decode(new byte[]{}, "") + key;
                    }

                    AppUtils.saveFloat(AppState.getApplication(), storedKey, 0.0F);
                } else {
                    AppUtils.saveFloat(AppState.getApplication(), storedKey, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Firebase event is sent only when analytics is set, but the Adjust revenue call runs in
     * every case.
     */
    private void sendAdjustRevenue(double revenue) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putDouble(XorCodec.decode(new byte[]{}, ""),
                revenue);
            params.putString(XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""));

            analytics.logEvent(
                buildFullEventName(
                    XorCodec.decode(new byte[]{}, "")), params);
            if (debugMode) {
                XorCodec.decode(new byte[]{}, "");
            }
        }

        AdjustSdk.trackRevenue(
            XorCodec.decode(new byte[]{}, ""),
            revenue, XorCodec.decode(new byte[]{}, ""));
    }

    /**
     * Returns true and moves the stored start forward by whole days once 24 or more hours have
     * passed. Example: a start at hour 100 and now at hour 150 gives 50 hours, which is 2 days, so
     * the new start is hour 148 and the extra 2 hours carry over.
     */
    private static boolean isDayElapsed() {
        long savedTime = AppUtils.getLong(AppState.getApplication(), startTimeKey, 0L);
        long now = System.currentTimeMillis();

        int currentHours = (int) (now / AlarmManager.INTERVAL_HOUR);
        int startHours = (int) (savedTime / AlarmManager.INTERVAL_HOUR);

        int hoursElapsed = currentHours - startHours;

        if (hoursElapsed >= 24) {
            // Move the stored start time forward by the whole days that have passed
            int daysElapsed = hoursElapsed / 24;
            long updatedStartTime = savedTime + daysElapsed * 24 * 60 * 60 * 1000L;

            // When no start is stored, the day count measured from the epoch is not used and the
            // start becomes now.
            if (savedTime == 0) {
                updatedStartTime = now;
            }

            AppUtils.saveLong(AppState.getApplication(), startTimeKey, updatedStartTime);
            return true;
        }

        return false;
    }

    private String buildFullEventName(String eventName) {
        return SdkSettings.getEventPrefix() +
            XorCodec.decode(new byte[]{}, "") + eventName;
    }

    /**
     * Buffers amounts too small to send. Example: 0.004 + 0.004 leaves 0.008 stored; the next
     * 0.004 makes 0.012, which is sent through sendAdjustRevenue and reset to 0.
     */
    private void accumulateAdRevenue(double revenue) {
        double currentRevenue = AppUtils.getFloat(AppState.getApplication(), adRevenueKey, 0.0F);
        float newRevenue = (float) (currentRevenue + revenue);

        if (debugMode) {
            String logPrefix = XorCodec.decode(new byte[]{}, "") + newRevenue;
        }

        if (newRevenue >= 0.01f) {
            sendAdjustRevenue(newRevenue);
            AppUtils.saveFloat(AppState.getApplication(), adRevenueKey, 0.0F);
        } else {
            AppUtils.saveFloat(AppState.getApplication(), adRevenueKey, newRevenue);
        }
    }

    /**
     * The daily reset must happen before the three accumulators run, so that this payment counts
     * toward the new day rather than the old one.
     */
    private void trackRevenue(double revenue) {
        if (!isEnabled()) {
            return;
        }

        if (debugMode) {
            String logPrefix = XorCodec.decode(new byte[]{}, "") + revenue;
        }

        if (isDayElapsed()) {
            XorCodec.decode(new byte[]{}, "");
            AppUtils.saveFloat(AppState.getApplication(), revenueKey, 0.0F);
            AppUtils.saveFloat(AppState.getApplication(), adRevenueKey, 0.0F);

            for (String key : eventValues.keySet()) {
                AppUtils.saveFloat(AppState.getApplication(), prefixKey(key), 0.0F);
            }
        }

        accumulateRevenue(revenue);
        accumulateAdRevenue(revenue);
        flushEventValues(revenue);
    }

    private boolean isEnabled() {
        return SdkSettings.isCampaignSet();
    }

    /**
     * Reads all five values before assigning any of them, so a missing or non-numeric field throws
     * before the array is touched and the old thresholds are kept. updateConfig has already saved
     * the JSON by then.
     */
    private void parseThresholds(String json) {
        if (!isEnabled()) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            double t5 = jsonObject.getDouble(XorCodec.decode(new byte[]{}, ""));
            double t4 = jsonObject.getDouble(XorCodec.decode(new byte[]{}, ""));
            double t3 = jsonObject.getDouble(XorCodec.decode(new byte[]{}, ""));
            double t2 = jsonObject.getDouble(XorCodec.decode(new byte[]{}, ""));
            double t1 = jsonObject.getDouble(XorCodec.decode(new byte[]{}, ""));

            thresholds[4] = t5;
            thresholds[3] = t4;
            thresholds[2] = t3;
            thresholds[1] = t2;
            thresholds[0] = t1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the top-level JSON values that have a supported type into the bundle; nested objects,
     * arrays and JSON nulls are skipped. If parsing fails, the event is still logged with the
     * values collected so far, which may be none.
     */
    public void logEvent(String eventName, String jsonParams) {
        if (analytics == null) {
            return;
        }

        Bundle params = new Bundle();

        try {
            JSONObject jsonObject = new JSONObject(jsonParams);

            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                if (TextUtils.isEmpty(key) || !jsonObject.has(key)) {
                    continue;
                }

                Object value = jsonObject.get(key);

                if (value instanceof String) {
                    params.putString(key, (String) value);
                } else if (value instanceof Double) {
                    params.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    params.putFloat(key, (Float) value);
                } else if (value instanceof Integer) {
                    params.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    params.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    params.putBoolean(key, (Boolean) value);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        analytics.logEvent(eventName, params);
    }

    /**
     * The impression event is logged even when isEnabled is false; only the revenue tracking
     * depends on it, and only for values above 0.
     */
    public void trackAdRevenue(String json) {
        logJsonEvent(json);

        if (!isEnabled()) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            double valueUsd = jsonObject.getDouble(XorCodec.decode(new byte[]{}, ""));

            if (valueUsd > 0) {
                trackRevenue(valueUsd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the debuggable flag of the app to set debugMode.
     */
    public void init() {
        analytics = FirebaseAnalytics.getInstance(AppState.getApplication());
        debugMode = (AppState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        eventValues.put(XorCodec.decode(new byte[]{}, ""), 0.9d);
        eventValues.put(XorCodec.decode(new byte[]{}, ""), 0.8d);
        eventValues.put(XorCodec.decode(new byte[]{}, ""), 0.7d);
        eventValues.put(XorCodec.decode(new byte[]{}, ""), 0.6d);
        eventValues.put(XorCodec.decode(new byte[]{}, ""), 0.5d);
    }

    /**
     * Uses one decoded event name when eventType equals a decoded string, and the default revenue
     * event name otherwise.
     */
    public void logRevenue(String eventType, double valueUsd) {
        String revenueEvent = XorCodec.decode(new byte[]{}, "");
        String eventName = TextUtils.equals(eventType,
            XorCodec.decode(new byte[]{}, "")) ? XorCodec.decode(new byte[]{}, "") : revenueEvent;

        logRevenueEvent(eventName, valueUsd);
    }

    public void updateConfig(String jsonConfig) {
        if (!isEnabled()) {
            return;
        }

        if (debugMode) {
            String logPrefix = XorCodec.decode(new byte[]{}, "") + jsonConfig;
        }

        // An empty config and one particular decoded value are ignored, so the previous thresholds
        // stay in place.
        if (!TextUtils.isEmpty(jsonConfig) &&
            !TextUtils.equals(jsonConfig, XorCodec.decode(new byte[]{}, ""))) {
            thresholdConfig = jsonConfig;
            parseThresholds(jsonConfig);
        }
    }

    /**
     * Runs asynchronously. Only a successful task with a non-empty token sends a JSON report with
     * that token through SimpleReporter.
     */
    public void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    XorCodec.decode(new byte[]{}, "");
                    XorCodec.decode(new byte[]{}, "");
                    task.getException();
                    return;
                }

                String token = task.getResult();

                if (!TextUtils.isEmpty(token)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(XorCodec.decode(new byte[]{}, ""), token);
                        SimpleReporter.getInstance().sendReport(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                XorCodec.decode(new byte[]{}, "");

                String details = XorCodec.decode(new byte[]{}, "") + token;
            }
        });
    }

    /**
     * Wraps the name as a string parameter of one fixed event, and skips empty names.
     */
    public void logSimpleEvent(String eventName) {
        if (analytics == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(XorCodec.decode(new byte[]{}, ""), eventName);

        analytics.logEvent(
            XorCodec.decode(new byte[]{}, ""), params);
    }
}
