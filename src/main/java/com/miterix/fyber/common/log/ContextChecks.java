package com.miterix.fyber.common.log;

import android.util.Log;

/** The event log's debug switch, and its log output while the switch is on. */
public class ContextChecks {
    static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
