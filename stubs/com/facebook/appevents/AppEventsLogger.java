// Stand-in for the Facebook SDK's app-events logger (an outside analytics service, not rebuilt here).
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }
}
