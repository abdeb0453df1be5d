/*
 * Keeps process-wide static references to an application Context, the current Activity and a
 * main-looper Handler, so static code elsewhere can reach them. Setters overwrite the previous
 * value, and the getters return null until a value is set.
 */
package com.miterix.fyber.display;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ContextHolder {
    private static Context context;
    /**
     * Created when the class first loads, so anything posted to it runs on the main thread
     * whichever thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ContextHolder.activity = activity;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Context getContext() {
        return context;
    }

}
