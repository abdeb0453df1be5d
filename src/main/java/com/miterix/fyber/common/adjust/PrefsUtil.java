/*
 * Keeps its values in "adjust_prefs", a file apart from the app's other preferences, so equal keys
 * in the two stores do not collide. The getters catch only ClassCastException. The JSON putters
 * add nothing to JSONObject.put, so its JSONException reaches the caller.
 */
package com.miterix.fyber.common.adjust;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.facade.SdkAccessor;

/**
 * AdjustSdk's helpers: the debug-build check, its values in a preferences file of its own, and
 * JSON fields. A key that holds a value of another type reads as the default.
 */
public class PrefsUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("adjust_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isDebugBuild(Context context) {
        return SdkAccessor.isDebuggable(context);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        try {
            return prefs(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return prefs(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putString(JSONObject json, String key, String value) throws JSONException {
        json.put(key, value);
    }

    public static void putDouble(JSONObject json, String key, Double value) throws JSONException {
        // A NaN or infinite value makes put throw JSONException, and a null value removes the key
        // instead of storing it.
        json.put(key, value);
    }

    public static void putLong(JSONObject json, String key, long value) throws JSONException {
        json.put(key, value);
    }

    public static void putJson(JSONObject json, String key, JSONObject value) throws JSONException {
        // A null object likewise removes the key.
        json.put(key, value);
    }
}
