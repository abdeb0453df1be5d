package com.miterix.fyber.common.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.device.AppUtils;

/** Reads a setting: a stored preference first, then the manifest meta-data of the same name. */
public class SettingsUtil {
    public static String getSetting(Context context, String key, String defaultValue) {
        String value = AppUtils.getString(context, key, "");
        if (TextUtils.isEmpty(value)) {
            value = AppUtils.getMetaDataString(context, key);
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }
}
