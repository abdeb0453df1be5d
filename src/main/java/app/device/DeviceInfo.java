/*
 * Static lookups of device and app facts: OS version and API level, Android id, network state,
 * locale, package info, version code and name, the debuggable flag, the APK's zip comment and the
 * identifier used for the app. Most read directly from Build, Settings or the PackageManager.
 * getAppIdentifier takes the package name from AuthConfig when SdkSettings reports the official
 * package, and otherwise uses the context's own. getVersionCode and getVersionName build on
 * getPackageInfo.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.miterix.fyber.common.log.NetworkState;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import app.config2.AppState;
import app.config2.SdkSettings;

import auth.AuthConfig;

import util.xor.XorCodec;

public class DeviceInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkState.isNetworkConnected(context);
    }

    /** The OS API level. */
    public static String getApiLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The device's Android id, a secure setting. */
    public static String getAndroidId() {
        // Uses the application held by AppState rather than a passed context, so AppState must
        // have its application set before this is called.
        return Settings.Secure.getString(AppState.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getApkComment(Context context) {
        // This default is what comes back before KitKat or when reading the archive fails.
        String comment = XorCodec.decode(new byte[]{}, "");
        File sourceApk = new File(context.getPackageCodePath());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // ZipFile.getComment exists on Android only from API 19, hence the KitKat check;
                // it returns null when the archive has no comment.
                ZipFile zipFile = new ZipFile(sourceApk);
                comment = zipFile.getComment();
                zipFile.close();
                return comment;
            }
            return comment;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, returning the default.
        return comment;
    }

    public static String getAppIdentifier(Context context) {
        String packageName;

        if (SdkSettings.isOfficialPackage(context)) {
            AuthConfig config = AuthConfig.getInstance();

            packageName = config.getPackageName();
        } else {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static String getLocale(Context context) {
        String locale = context.getResources().getConfiguration().locale.toString();

        // An empty locale string is returned unchanged.
        if (!TextUtils.isEmpty(locale)) {
            locale = locale.replace(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            String[] parts = locale.split(XorCodec.decode(new byte[]{}, ""));
            // When splitting yields more than two parts, such as language, country and variant,
            // only the first two are kept and rejoined.
            if (parts.length > 2) {
                locale = parts[0] + XorCodec.decode(new byte[]{}, "") + parts[1];
            }
        }
        return locale;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package manager cannot find the package.
        return pi;
    }

    public static int getVersionCode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getLongVersionCode needs API 28. The long value goes through a string into
            // Integer.parseInt, so a code beyond int range throws NumberFormatException instead of
            // being truncated.
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the application flags.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
