// Stand-in for the dravivan ad SDK's developer log: writes to the Android log.
package com.dravivan.sdk.utils.log;

import android.util.Log;

public class DeveloperLog {
    private static final String TAG = "dravivan";

    public static void LogE(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void LogD(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
