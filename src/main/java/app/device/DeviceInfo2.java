package app.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.miterix.fyber.common.log.NetworkState;

import app.config2.AppState;

/** The device values that the game asks for: OS version, connectivity and the device's id. */
public class DeviceInfo2 {
    public static boolean isNetworkConnected(Context context) {
        return NetworkState.isNetworkConnected(context);
    }

    /** The OS API level. */
    public static String getStoredValueAlt() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The OS version name. */
    public static String getStoredValue() {
        return Build.VERSION.RELEASE;
    }

    /** The device's Android id, a secure setting. */
    public static String getSecureSetting() {
        return Settings.Secure.getString(AppState.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
