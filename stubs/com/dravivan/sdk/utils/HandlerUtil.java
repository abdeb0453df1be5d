// Stand-in for the dravivan ad SDK's UI-thread helper: runs at once on the main thread, else posts there.
package com.dravivan.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
