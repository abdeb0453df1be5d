package com.miterix.fyber.common.log;

import android.text.TextUtils;

import app.config2.AppState;

/**
 * The account settings that the event log sends under: the user id, the numeric update id and the
 * app key, each read as a setting.
 */
public class SettingsReader {
    static final String USER_ID = "user_id";
    static final String UPDATE_ID = "update_id";
    static final String APP_KEY = "app_key";

    public static String getUserId() {
        return SettingsUtil.getSetting(AppState.getApplication(), USER_ID, "");
    }

    public static long getUpdateId() {
        String value = SettingsUtil.getSetting(AppState.getApplication(), UPDATE_ID, "");
        try {
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String getAppKey() {
        return SettingsUtil.getSetting(AppState.getApplication(), APP_KEY, "");
    }
}
