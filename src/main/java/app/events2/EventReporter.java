/*
 * Reports monetary events through AdjustSdk and adds one-time follow-up events guarded by flags
 * and a counter in app preferences. trackEvent maps a caller's name to one of two event tokens and
 * passes it to sendEvent. trackJsonEvent pulls amount and text fields from JSON and sends them
 * directly. sendPending forwards to ReturnVisitTracker. The first-launch time is recorded the
 * first time hoursSinceFirstLaunch runs.
 */
package app.events2;

import android.app.AlarmManager;
import android.text.TextUtils;

import com.miterix.fyber.common.adjust.AdjustSdk;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.AppState;
import app.device.AppUtils;
import ads2.ReturnVisitTracker;
import util.xor.XorCodec;

public class EventReporter {
    private final String logTag = XorCodec.decode(new byte[]{}, "");
    private static String firstLaunchKey = "";
    private static String highValueFlagKey = "";
    private static String secondFlagKey = "";
    private static String counterKey = "";

    static {
        firstLaunchKey = XorCodec.decode(new byte[]{}, "");
        highValueFlagKey = XorCodec.decode(new byte[]{}, "");
        secondFlagKey = XorCodec.decode(new byte[]{}, "");
        counterKey = XorCodec.decode(new byte[]{}, "");
    }

    /**
     * Each follow-up event's flag is stored after its catch, so it is set even if tracking threw,
     * and that event is not sent again. For example, an amount of 9.0 triggers the high-value
     * event, while 8.99 does not.
     */
    private void sendEvent(String eventName, double amount, String currency) {
        try {
            AdjustSdk.trackMappedEvent(eventName, amount, XorCodec.decode(new byte[]{}, ""), currency);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One-time extra event for high amounts
        if (amount >= 9.0d && !AppUtils.getBoolean(AppState.getApplication(), highValueFlagKey, false)) {
            try {
                AdjustSdk.trackMappedEvent(XorCodec.decode(new byte[]{}, ""), amount, XorCodec.decode(new byte[]{}, ""), currency);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.putBoolean(AppState.getApplication(), highValueFlagKey, true);
        }
        // Within the first 168 hours after the first launch: one-time extra event from the third call on
        if (hoursSinceFirstLaunch() >= 0 && hoursSinceFirstLaunch() <= 168) {
            int counter = AppUtils.getInt(AppState.getApplication(), counterKey, 0);
            if (counter >= 2) {
                if (!AppUtils.getBoolean(AppState.getApplication(), secondFlagKey, false)) {
                    try {
                        AdjustSdk.trackMappedEvent(XorCodec.decode(new byte[]{}, ""), amount, XorCodec.decode(new byte[]{}, ""), currency);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtils.putBoolean(AppState.getApplication(), secondFlagKey, true);
                }
            } else {
                AppUtils.putInt(AppState.getApplication(), counterKey, counter + 1);
            }
        }
    }

    /**
     * Compares whole-hour buckets since the epoch rather than elapsed milliseconds, so 10:59 to
     * 11:01 counts as one hour. On the very first call the stored value is still 0, so the result
     * is the hour count since the epoch. From then on it is measured from the stored time.
     */
    private int hoursSinceFirstLaunch() {
        long first = AppUtils.getLong(AppState.getApplication(), firstLaunchKey, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        int presentHour = (int) (currentTimeMillis / AlarmManager.INTERVAL_HOUR);
        int firstLaunchHour = (int) (first / AlarmManager.INTERVAL_HOUR);
        if (first == 0) {
            XorCodec.decode(new byte[]{}, "");
            AppUtils.putLong(AppState.getApplication(), firstLaunchKey, currentTimeMillis);
        }
        return presentHour - firstLaunchHour;
    }

    public void sendPending() {
        ReturnVisitTracker.getInstance().sendAdjustReturnEvent();
    }

    /**
     * The amount stays -1 when the JSON fails to parse. A parsed object lacking the field gives
     * NaN from optDouble. Label and detail are null on a parse failure and empty when their field
     * is absent. The string is parsed twice, so bad JSON prints two stack traces.
     */
    public void trackJsonEvent(String eventName, String json) {
        double amount = -1.0;
        String label;
        try {
            JSONObject jsonObject = new JSONObject(json);
            amount = jsonObject.optDouble(XorCodec.decode(new byte[]{}, ""));
            label = jsonObject.optString(XorCodec.decode(new byte[]{}, ""));
        } catch (JSONException e) {
            e.printStackTrace();
            label = null;
        }
        String detail;
        try {
            detail = new JSONObject(json).optString(XorCodec.decode(new byte[]{}, ""));
        } catch (JSONException e) {
            e.printStackTrace();
            detail = null;
        }
        AdjustSdk.trackMappedEventWithOrder(eventName, amount, label, detail);
    }

    /**
     * Any name other than the matched one keeps the default token.
     */
    public void trackEvent(String eventName, double value, String currency) {
        String eventToken = XorCodec.decode(new byte[]{}, "");
        if (TextUtils.equals(eventName, XorCodec.decode(new byte[]{}, ""))) {
            eventToken = XorCodec.decode(new byte[]{}, "");
        }
        sendEvent(eventToken, value, currency);
    }
}
