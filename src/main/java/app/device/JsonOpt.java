package app.device;

import org.json.JSONObject;

/** Reads a JSON value, keeping the given one when the key is missing. */
public class JsonOpt {
    public static boolean optBoolean(JSONObject json, String key, boolean current) {
        return json.has(key) ? json.optBoolean(key, current) : current;
    }

    public static String optString(JSONObject json, String key, String current) {
        return json.has(key) ? json.optString(key, current) : current;
    }
}
