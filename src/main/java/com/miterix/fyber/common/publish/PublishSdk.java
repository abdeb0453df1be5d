package com.miterix.fyber.common.publish;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.miterix.fyber.common.log.EventLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics publisher: sessions, counted, valued and timed events and errors, each handed
 * to the event log as a map event. Nothing is published before init or after it is turned off.
 */
public class PublishSdk {
    private static String appKey;
    private static boolean enabled;
    private static long resumedAt;

    /** Starts publishing under the app key. */
    public static void init(Application application, String key, boolean on) {
        appKey = key;
        enabled = on;
        EventLog.init(application);
    }

    /** An activity came to the front: a session starts. */
    public static void startSession(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    /** An activity went away: the session's length is published. */
    public static void endSession(Activity activity) {
        if (resumedAt > 0) {
            trackTimedEvent(activity, "session", null, (int) (System.currentTimeMillis() - resumedAt));
            resumedAt = 0;
        }
    }

    public static void trackEvent(Context context, String event) {
        trackEventWithParams(context, event, null);
    }

    public static void trackEventWithValue(Context context, String event, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        trackEventWithParams(context, event, params);
    }

    public static void trackEventWithParams(Context context, String event, Map<String, String> params) {
        publish(event, params, null);
    }

    public static void trackTimedEvent(Context context, String event, Map<String, String> params, int duration) {
        publish(event, params, duration);
    }

    public static void reportError(Context context, Throwable error) {
        reportError(context, Log.getStackTraceString(error));
    }

    public static void reportError(Context context, String error) {
        Map<String, String> params = new HashMap<>();
        params.put("error", error);
        publish("error", params, null);
    }

    /** Raw data that the game publishes. */
    public static void publishData(String data) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        publish("data", params, null);
    }

    private static void publish(String event, Map<String, String> params, Integer duration) {
        if (!enabled) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("app_key", appKey);
        if (params != null) {
            values.putAll(params);
        }
        if (duration != null) {
            values.put("duration", duration);
        }
        EventLog.logMapEvent(event, values, false);
    }
}
