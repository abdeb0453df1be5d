package com.miterix.fyber.common.log;

import android.content.Context;
import android.content.pm.PackageManager;

/** The device values that go with each batch of events. */
public class DeviceInfo {
    public static boolean isSdkEnabled(Context context) {
        return EventLog.enabled;
    }

    /** The country of the device's locale. */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** The app's version code. */
    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
