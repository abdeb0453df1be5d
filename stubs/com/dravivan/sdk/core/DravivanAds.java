// Stand-in for the dravivan ad SDK's entry: keeps the activity it was last resumed with, which a pause clears.
package com.dravivan.sdk.core;

import android.app.Activity;

public class DravivanAds {
    private static Activity resumed;

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) resumed = null;
    }

    public static Activity getResumedActivity() {
        return resumed;
    }
}
