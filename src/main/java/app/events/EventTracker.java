/*
 * Records ad revenue and purchase events through the analytics logger from SdkAccessor, and keeps
 * per-install ad revenue totals in stored preferences. trackRevenueJson parses a JSON payload,
 * maps its placement through resolveKey and passes positive revenue to trackAdRevenue. On one
 * SdkSettings branch trackAdRevenue logs a single event; on the other it logs an event and adds
 * the revenue to running totals, which getHoursElapsed splits into 24, 48 and 72 hour windows.
 * Each window's total is logged at most once, guarded by a stored boolean flag, when the first ad
 * event arrives after that window closes. trackPurchase checks a billing Purchase and forwards its
 * price, currency and a JSON list holding the order id to logPurchaseEvent.
 */
package app.events;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.facebook.LoggingBehavior;
import com.facebook.FacebookSdk;
import com.miterix.fyber.common.store.BillingSdk;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.AppState;
import app.config2.SdkSettings;
import app.facade.SdkAccessor;
import app.device.AppUtils;
import util.xor.XorCodec;

public class EventTracker {
    private final String logTag = XorCodec.decode(new byte[]{}, "");
    private static EventTracker instance;
    /**
     * Set only by enableDebugLogging; while true, trackAdRevenue builds a diagnostic message
     * before reporting.
     */
    private boolean debugMode = false;
    /**
     * Preference keys for the once-only flags of the day one, two and three reports; static, so
     * every caller reads and writes the same stored values.
     */
    private static String dayOneKey = "";
    private static String dayTwoKey = "";
    private static String dayThreeKey = "";
    /**
     * Key under which getHoursElapsed stores the first launch time in milliseconds; a stored zero
     * or missing value means it is not set yet.
     */
    private static String launchTimeKey = "";
    /**
     * Keys for the three cumulative revenue totals that trackAdRevenue grows and later reports.
     */
    private static String dayOneRevenueKey = "";
    private static String dayTwoRevenueKey = "";
    private static String dayThreeRevenueKey = "";
    public static String totalRevenueKey = "";

    static {
        dayOneKey = XorCodec.decode(new byte[]{}, "");
        dayTwoKey = XorCodec.decode(new byte[]{}, "");
        dayThreeKey = XorCodec.decode(new byte[]{}, "");
        launchTimeKey = XorCodec.decode(new byte[]{}, "");
        dayOneRevenueKey = XorCodec.decode(new byte[]{}, "");
        dayTwoRevenueKey = XorCodec.decode(new byte[]{}, "");
        dayThreeRevenueKey = XorCodec.decode(new byte[]{}, "");
        totalRevenueKey = XorCodec.decode(new byte[]{}, "");
    }

    private EventTracker() {


    }

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }

        return instance;
    }

    /**
     * Matches the placement exactly and case-sensitively against three values and returns the
     * paired value; any other input, null included, gives null, which trackAdRevenue treats as
     * empty and leaves out of the event.
     */
    private String resolveKey(String placement) {
        if (XorCodec.decode(new byte[]{}, "").equals(placement)) {
            return XorCodec.decode(new byte[]{}, "");
        } else if (XorCodec.decode(new byte[]{}, "").equals(placement)) {
            return XorCodec.decode(new byte[]{}, "");
        } else if (XorCodec.decode(new byte[]{}, "").equals(placement)) {
            return XorCodec.decode(new byte[]{}, "");
        }

        return null;
    }

    /**
     * Reports one ad event's revenue. When SdkSettings.matchesTokenKey() is true, one event is
     * logged and nothing is stored; otherwise an event is logged and the stored totals are
     * updated.
     */
    private void trackAdRevenue(float revenue, String placement) {


        String message;

        if (debugMode) {
            message = XorCodec.decode(new byte[]{}, "") + revenue + XorCodec.decode(new byte[]{}, "")
                    + SdkSettings.matchesTokenKey()
                    + XorCodec.decode(new byte[]{}, "") + placement
                    + XorCodec.decode(new byte[]{}, "") + revenue;
        }

        if (SdkSettings.matchesTokenKey()) {

            Bundle params = new Bundle();
            params.putString(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            params.putInt(XorCodec.decode(new byte[]{}, ""), 1);
            if (!TextUtils.isEmpty(placement)) {
                params.putString(XorCodec.decode(new byte[]{}, ""), placement);
            }

            // The logged value is revenue times 7.85, so 0.02 becomes 0.157; logRevenueEvent
            // applies the same factor.
            SdkAccessor.getAnalyticsLogger().logEvent(XorCodec.decode(new byte[]{}, ""), revenue * 7.85f, params);
        } else {

            logRevenueEvent(XorCodec.decode(new byte[]{}, ""), revenue);

            // Reads a stored integer that defaults to 0; the overall total grows only while this
            // value is 8 or less, so a missing value still lets it grow.
            int activeMonths = AppUtils.getInt(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""), 0);
            if (activeMonths <= 8) {

                float totalRevenue = AppUtils.getFloat(AppState.getApplication(), totalRevenueKey, 0.f);
                totalRevenue += revenue;
                AppUtils.saveFloat(AppState.getApplication(), totalRevenueKey, totalRevenue);
            }

            // Within the first 24 hours revenue is added to all three totals, so day two's total
            // includes day one's. Example: 0.1 at hour 5 and 0.2 at hour 30 leave day one at 0.1,
            // and days two and three at 0.3 each.
            if (getHoursElapsed() < 24) {
                float dayOneRevenue = AppUtils.getFloat(AppState.getApplication(), dayOneRevenueKey, 0.f);
                dayOneRevenue += revenue;
                AppUtils.saveFloat(AppState.getApplication(), dayOneRevenueKey, dayOneRevenue);

                float dayTwoRevenue = AppUtils.getFloat(AppState.getApplication(), dayTwoRevenueKey, 0.f);
                dayTwoRevenue += revenue;
                AppUtils.saveFloat(AppState.getApplication(), dayTwoRevenueKey, dayTwoRevenue);

                float dayThreeRevenue = AppUtils.getFloat(AppState.getApplication(), dayThreeRevenueKey, 0.f);
                dayThreeRevenue += revenue;
                AppUtils.saveFloat(AppState.getApplication(), dayThreeRevenueKey, dayThreeRevenue);

            } else if (getHoursElapsed() < 48) {
                float dayTwoRevenue = AppUtils.getFloat(AppState.getApplication(), dayTwoRevenueKey, 0.f);
                dayTwoRevenue += revenue;
                AppUtils.saveFloat(AppState.getApplication(), dayTwoRevenueKey, dayTwoRevenue);

                float dayThreeRevenue = AppUtils.getFloat(AppState.getApplication(), dayThreeRevenueKey, 0.f);
                dayThreeRevenue += revenue;
                AppUtils.saveFloat(AppState.getApplication(), dayThreeRevenueKey, dayThreeRevenue);

                // The first event after hour 24 reports the finished day one total. The flag is
                // saved before logging, so later events skip this report.
                if (!AppUtils.getBoolean(AppState.getApplication(), dayOneKey, false)) {
                    float dayOneRevenue = AppUtils.getFloat(AppState.getApplication(), dayOneRevenueKey, 0.f);
                    AppUtils.saveBoolean(AppState.getApplication(), dayOneKey, true);
                    logRevenueEvent(XorCodec.decode(new byte[]{}, ""), dayOneRevenue);
                }
            } else if (getHoursElapsed() < 72) {
                // Between hours 48 and 72 only the day three total still grows, and any unsent day
                // one or day two report goes out.
                float dayThreeRevenue = AppUtils.getFloat(AppState.getApplication(), dayThreeRevenueKey, 0.f);
                dayThreeRevenue += revenue;
                AppUtils.saveFloat(AppState.getApplication(), dayThreeRevenueKey, dayThreeRevenue);

                if (!AppUtils.getBoolean(AppState.getApplication(), dayOneKey, false)) {
                    float dayOneRevenue = AppUtils.getFloat(AppState.getApplication(), dayOneRevenueKey, 0.f);
                    AppUtils.saveBoolean(AppState.getApplication(), dayOneKey, true);
                    logRevenueEvent(XorCodec.decode(new byte[]{}, ""), dayOneRevenue);
                }

                if (!AppUtils.getBoolean(AppState.getApplication(), dayTwoKey, false)) {
                    float dayTwoRevenue = AppUtils.getFloat(AppState.getApplication(), dayTwoRevenueKey, 0.f);
                    AppUtils.saveBoolean(AppState.getApplication(), dayTwoKey, true);
                    logRevenueEvent(XorCodec.decode(new byte[]{}, ""), dayTwoRevenue);
                }
            } else {
                // From hour 72 on nothing accumulates. Any report not yet sent goes out once, in
                // day order, so a first event at hour 80 sends all three reports together.
                if (!AppUtils.getBoolean(AppState.getApplication(), dayOneKey, false)) {
                    float dayOneRevenue = AppUtils.getFloat(AppState.getApplication(), dayOneRevenueKey, 0.f);
                    AppUtils.saveBoolean(AppState.getApplication(), dayOneKey, true);
                    logRevenueEvent(XorCodec.decode(new byte[]{}, ""), dayOneRevenue);
                }

                if (!AppUtils.getBoolean(AppState.getApplication(), dayTwoKey, false)) {
                    float dayTwoRevenue = AppUtils.getFloat(AppState.getApplication(), dayTwoRevenueKey, 0.f);
                    AppUtils.saveBoolean(AppState.getApplication(), dayTwoKey, true);
                    logRevenueEvent(XorCodec.decode(new byte[]{}, ""), dayTwoRevenue);
                }

                if (!AppUtils.getBoolean(AppState.getApplication(), dayThreeKey, false)) {
                    float dayThreeRevenue = AppUtils.getFloat(AppState.getApplication(), dayThreeRevenueKey, 0.f);
                    AppUtils.saveBoolean(AppState.getApplication(), dayThreeKey, true);
                    logRevenueEvent(XorCodec.decode(new byte[]{}, ""), dayThreeRevenue);
                }
            }
        }
    }

    /**
     * Logs an event named by category, with a fixed set of parameters plus one extra integer flag
     * when category matches either of two names, ignoring case.
     */
    private void logRevenueEvent(String category, float revenue) {
        String message;

        message = XorCodec.decode(new byte[]{}, "") + category + XorCodec.decode(new byte[]{}, "") + revenue;

        Bundle params = new Bundle();

        params.putString(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
        params.putInt(XorCodec.decode(new byte[]{}, ""), 1);
        params.putString(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
        params.putString(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));

        if (XorCodec.decode(new byte[]{}, "").equalsIgnoreCase(category)) {
            params.putInt(XorCodec.decode(new byte[]{}, ""), 1);
        } else if (XorCodec.decode(new byte[]{}, "").equalsIgnoreCase(category)) {
            params.putInt(XorCodec.decode(new byte[]{}, ""), 1);
        }
        SdkAccessor.getAnalyticsLogger().logEvent(category, revenue * 7.85f, params);



    }

    // Whole hours since the first recorded launch; stores the launch time when none is saved yet.
    private int getHoursElapsed() {
        // Zero here means no launch time is stored yet.
        long launchTimestamp = AppUtils.getLong(AppState.getApplication(), launchTimeKey, 0);

        long currentTimestamp = System.currentTimeMillis();

        final long millisecondsInMinute = 60 * 1000;
        final long minutesInHour = 60;
        // Both times are cut to whole hours since the epoch before subtracting, so the result
        // counts hour boundaries crossed: a launch at 10:59 and a check at 11:01 give 1.
        int currentHour = (int) ((currentTimestamp / millisecondsInMinute) / minutesInHour);
        int launchHour = (int) ((launchTimestamp / millisecondsInMinute) / minutesInHour);


        if (launchTimestamp == 0) {
            XorCodec.decode(new byte[]{}, "");
            // The first call stores now as the launch time and returns 0, which starts the day
            // windows.
            AppUtils.saveLong(AppState.getApplication(), launchTimeKey, currentTimestamp);
            launchHour = currentHour;
        }

        return currentHour - launchHour;
    }

    /**
     * Logs a purchase with the amount unscaled, unlike the ad revenue events, and sets the
     * currency and product string as parameters.
     */
    public void logPurchaseEvent(double amount, String currency, String product) {
        String message;

        message = XorCodec.decode(new byte[]{}, "") + amount + XorCodec.decode(new byte[]{}, "") + currency
                + XorCodec.decode(new byte[]{}, "") + product;

        Bundle params = new Bundle();
        params.putString(XorCodec.decode(new byte[]{}, ""), currency);
        params.putInt(XorCodec.decode(new byte[]{}, ""), 1);
        params.putString(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
        params.putString(XorCodec.decode(new byte[]{}, ""), product);

        SdkAccessor.getAnalyticsLogger().logEvent(XorCodec.decode(new byte[]{}, ""), amount, params);
    }

    /**
     * Each early return drops the purchase with no event. This happens when the settings check
     * fails, the purchase is null, the price string is null or empty, the purchase is already
     * acknowledged and userId equals one specific value, or it lists no SKUs.
     */
    public void trackPurchase(Purchase purchase, String userId, String priceAmountMicros) {
        if (!SdkSettings.matchesTokenKey()) {
            return;
        }

        if (purchase == null) {
            return;
        }

        if (TextUtils.isEmpty(priceAmountMicros)) {
            return;
        }


        if (XorCodec.decode(new byte[]{}, "").equals(userId) && purchase.isAcknowledged()) {
            return;
        }

        if (purchase.getSkus().isEmpty()) {
            return;
        }

        // Divides the micros value by one million, so 1990000 gives 1.99.
        double amount = BillingSdk.getPriceMicros(priceAmountMicros) / 1000000.0;
        String currency = BillingSdk.getCurrency(priceAmountMicros);

        String transactionId = purchase.getOrderId();

        // Stays empty if building the JSON fails; the purchase is then still logged with an empty
        // product string.
        String content = "";
        try {
            JSONArray itemsJson = new JSONArray();
            JSONObject itemJson = new JSONObject();
            // A one-element array holding the order id and a quantity of 1.
            itemJson.put(XorCodec.decode(new byte[]{}, ""), transactionId);
            itemJson.put(XorCodec.decode(new byte[]{}, ""), 1);
            itemsJson.put(itemJson);
            content = itemsJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        logPurchaseEvent(amount, currency, content);

    }

    /**
     * Copies the top-level fields of a JSON object into event parameters. Only String, Double,
     * Float and Integer values are kept; others, such as booleans, nested objects or numbers too
     * large for an int, are skipped.
     */
    public void logJsonEvent(String name, String payload) {
        if (SdkAccessor.getAnalyticsLogger() == null) {
            return;
        }
        Bundle eventParams = new Bundle();

        try {
            // If parsing fails, the exception is caught and the event is still logged, with
            // whatever parameters were copied before the failure.
            JSONObject parametersJson = new JSONObject(payload);
            Iterator<String> keys = parametersJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key) && parametersJson.has(key)) {
                    Object value = parametersJson.get(key);
                    if (value instanceof String) {
                        eventParams.putString(key, (String) value);
                    } else if (value instanceof Double) {
                        eventParams.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        eventParams.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        eventParams.putInt(key, (Integer) value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no parameters kept, the event is logged by name alone.
        if (!eventParams.isEmpty()) {
            SdkAccessor.getAnalyticsLogger().logEvent(name, eventParams);
        } else {
            SdkAccessor.getAnalyticsLogger().logEvent(name);
        }

    }



    /**
     * Sets debugMode from the application's debuggable flag, so in a build that is not debuggable
     * this resets it to false. When it is set, the Facebook SDK's debug output for app events is
     * also turned on.
     */
    public void enableDebugLogging() {

        debugMode = ((AppState.getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (debugMode) {
            XorCodec.decode(new byte[]{}, "");
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * Expects a JSON object with a numeric revenue field and a placement string; a missing or
     * mistyped field throws, is caught, and nothing is logged.
     */
    public void trackRevenueJson(String payload) {
        try {
            if (SdkAccessor.getAnalyticsLogger() == null) {
                XorCodec.decode(new byte[]{}, "");
                return;
            }

            JSONObject parametersJson = new JSONObject(payload);
            double revenue = parametersJson.getDouble(XorCodec.decode(new byte[]{}, ""));
            String placement = resolveKey(parametersJson.getString(XorCodec.decode(new byte[]{}, "")));

            String message = XorCodec.decode(new byte[]{}, "") + revenue;

            // Zero or negative revenue is ignored. The value is cast to float before it is passed
            // on, so some precision is lost.
            if (revenue > 0) {
                trackAdRevenue((float) revenue, placement);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
