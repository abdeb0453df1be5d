/*
 * init creates the one EventReporter, and every log call ends in add, which passes name, payload
 * and flush flag to it, so events logged before init are dropped. The enabled flag is kept even
 * before init and handed to the reporter when it is made. getIdentifier keeps a random id in the
 * app's preferences, creating it on first use.
 */
package com.miterix.fyber.common.log;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.config2.AppState;
import app.device.AppUtils;
import payload.IntPayload;
import payload.JsonObjectPayload;
import payload.JsonPayload;
import payload.LabelPayload;
import payload.MapPayload;
import payload.StringPairPayload;
import payload.TextPairPayload;
import payload.TokenPayload;

/**
 * The app's event log: each call builds the payload of its kind and hands it to the reporter,
 * which queues and uploads it. The boolean that most calls take asks for an upload at once.
 */
public class EventLog {
    private static final String IDENTIFIER_KEY = "event_log_identifier";
    /**
     * Starts true; a setEnabled before init is stored here and applied when init makes the
     * reporter.
     */
    static boolean enabled = true;
    /**
     * Null until init; until then add and onAppForeground do nothing.
     */
    static EventLogger reporter;

    public static synchronized void init(Application application) {
        // An application already set in AppState is left as it is.
        if (AppState.getApplication() == null) {
            AppState.init(application);
        }
        // A second init keeps the existing reporter and whatever it has queued.
        if (reporter == null) {
            reporter = new EventReporter();
            reporter.setEnabled(enabled);
        }
    }

    /** Starts the log under the given app key, which the uploads are sent under. */
    public static void initWithAppKey(Application application, String appKey) {
        // An empty key leaves any stored key unchanged.
        if (!TextUtils.isEmpty(appKey)) {
            AppUtils.putString(application, SettingsReader.APP_KEY, appKey);
        }
        init(application);
    }

    public static void onAppForeground(Context context) {
        if (reporter != null) {
            reporter.onAppForeground();
        }
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
        if (reporter != null) {
            reporter.setEnabled(flag);
        }
    }

    public static void setDebug(boolean debug) {
        ContextChecks.debug = debug;
    }

    /** A stable id of this install. */
    public static String getIdentifier() {
        // Needs AppState's application, so the first call must come after init or another
        // AppState.init.
        Context context = AppState.getApplication();
        String id = AppUtils.getString(context, IDENTIFIER_KEY, "");
        // The first call stores a new UUID; later calls return that one until the preferences are
        // cleared.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            AppUtils.putString(context, IDENTIFIER_KEY, id);
        }
        return id;
    }

    private static void add(String key, JsonPayload payload, boolean flush) {
        if (reporter != null) {
            reporter.addEvent(key, payload, flush);
        }
    }

    public static void logCount(String name, int count, boolean flush) {
        add(name, new IntPayload(name, count), flush);
    }

    public static void setUserProperty(String key, String value, boolean flush) {
        add(key, new StringPairPayload(key, value), flush);
    }

    public static void logLabel(String name, String label, boolean flush) {
        add(name, new LabelPayload(name, label), flush);
    }

    public static void logTextPair(String key, String value) {
        // Text pairs are queued without asking for an upload.
        add(key, new TextPairPayload(key, value), false);
    }

    public static void logToken(String key, String token) {
        // Tokens always ask for an upload at once.
        add(key, new TokenPayload(key, token), true);
    }

    public static void logJsonEvent(String name, JSONObject value, boolean flush) {
        add(name, new JsonObjectPayload(name, value), flush);
    }

    public static void logJsonEvent(String name, JSONObject value) {
        logJsonEvent(name, value, false);
    }

    public static void logJsonEvent(String name, JSONObject value, boolean flush, boolean custom) {
        logJsonEvent(name, value, flush);
    }

    public static void logMapEvent(String name, Map<String, Object> values, boolean flush) {
        add(name, new MapPayload(name, values), flush);
    }

    public static void logMapEvent(String name, Map<String, Object> values) {
        logMapEvent(name, values, false);
    }

    public static void track(String name, Map<String, Object> values) {
        // Same as logMapEvent without an immediate upload.
        logMapEvent(name, values, false);
    }

    /** An ad event: its ten fields under their own names. */
    public static void logAdEvent(String category, String action, String unit, String type, String source,
                         double value, String label, String placement, String network, String extra) {
        Map<String, Object> values = new HashMap<>();
        values.put("category", category);
        values.put("action", action);
        values.put("unit", unit);
        values.put("type", type);
        values.put("source", source);
        // The value is boxed as a Double; null strings stay in the map as null entries.
        values.put("value", value);
        values.put("label", label);
        values.put("placement", placement);
        values.put("network", network);
        values.put("extra", extra);
        // The event goes out named by its category: logAdEvent("interstitial", "show", ...) logs
        // "interstitial" with "show" under action.
        logMapEvent(category, values, false);
    }
}
