package com.miterix.fyber.common.store;

/** The store's log line, handed on to the app's logger. */
public class PrefsUtil {

    public static void log(String tag, String message) {
        app.device.Logger.logInfo(tag, message);
    }
}
