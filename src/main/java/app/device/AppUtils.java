/*
 * Every getter goes through read, which catches only ClassCastException, the exception
 * SharedPreferences throws when a key was stored with another type. The Base64 pair sits on top of
 * the plain string getter and setter. The launching helpers each catch a failed startActivity and
 * fall back to a web page or a log entry. The usage helpers take their context from AppState
 * rather than from the caller, so it must be set first.
 */
package app.device;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

/**
 * The app's helpers for preferences, manifest meta-data, JSON, chance, sizes, links and
 * permissions. Every preference lives in one SharedPreferences file; the "save" forms are the same
 * store under the names their callers use, and the encoded forms keep the value in Base64.
 * A key that holds a value of another type reads as the default.
 */
public class AppUtils {
    private static final String PREFS_NAME = "app_prefs";
    /**
     * One shared generator, so calls draw from one sequence instead of each making its own.
     */
    private static final Random RANDOM = new Random();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any other exception thrown by the reader passes through to the caller.
     */
    private static <T> T read(Supplier<T> reader, T defaultValue) {
        try {
            return reader.get();
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        return read(() -> prefs(context).getString(key, defaultValue), defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory store at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return read(() -> prefs(context).getBoolean(key, defaultValue), defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return read(() -> prefs(context).getInt(key, defaultValue), defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return read(() -> prefs(context).getLong(key, defaultValue), defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return read(() -> prefs(context).getFloat(key, defaultValue), defaultValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /** Reads a string, decoding it when it was written encoded. */
    public static String readString(Context context, String key, boolean encoded) {
        String value = getString(context, key, "");
        // A missing key or an empty value comes back as is, without decoding.
        if (!encoded || TextUtils.isEmpty(value)) {
            return value;
        }
        // A stored value that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** Writes a string, encoding it first when asked. */
    public static void writeString(Context context, String key, String value, boolean encoded) {
        // A null value skips encoding and is stored as null, which SharedPreferences treats as
        // removing the key.
        putString(context, key, encoded && value != null
                ? Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : value);
    }

    public static String getEncodedString(Context context, String key, String defaultValue) {
        String value = readString(context, key, true);
        // A missing key, or one that decodes to nothing, returns defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static void saveEncodedString(Context context, String key, String value) {
        writeString(context, key, value, true);
    }

    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Without a meta-data block or without the key the result is "", never null.
            if (metaData == null || metaData.get(key) == null) {
                return "";
            }
            // String.valueOf turns a numeric or boolean entry into its text, so an integer 5 comes
            // back as "5".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Map<String, String> parseJsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            // Text that is not a JSON object throws here, before any key is added, so the map
            // comes back empty.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives each value as text: a number 3 becomes "3", a nested object its
                // JSON text.
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** True with the given probability (0 never, 1 always). */
    public static boolean randomChance(float ratio) {
        // nextFloat lies in [0, 1), so a ratio of 0.25 is true about a quarter of the time; a
        // negative ratio acts like 0 and one above 1 like 1.
        return RANDOM.nextFloat() < ratio;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.75 is 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Opens the store page of a package, with the referrer when one is given. */
    public static void openMarket(Activity activity, String packageName, String referrer) {
        String uri = "market://details?id=" + packageName;
        if (!TextUtils.isEmpty(referrer)) {
            // Encoding keeps a referrer holding & or = from splitting the query.
            uri += "&referrer=" + Uri.encode(referrer);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null url does nothing.
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens a deep link, or the url when nothing handles the link. */
    public static void openAppTarget(Activity activity, String deepLink, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            // NEW_TASK lets the target open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A deep link that no app handles throws here, and the fallback url opens through
            // openUrl's own checks.
            openUrl(activity, url);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only whether the package is found; NameNotFoundException gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    /** Opens the usage-access settings, answered in the activity's onActivityResult. */
    public static void openSettingsForResult(Activity activity, int requestCode) {
        // Usage access is granted by hand in that screen; isUsageAccessAllowed reads the outcome
        // afterwards.
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
    }

    public static boolean isUsageAccessAllowed() {
        Context context = app.config2.AppState.getApplication();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The no-throw check returns a mode instead of raising, and only MODE_ALLOWED counts; a
        // default or ignored mode reads as false.
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Minutes that the given package was in the foreground over the last day. */
    public static float getUsageTime(String packageName) {
        Context context = app.config2.AppState.getApplication();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window is the last 24 hours: 24 * 60 * 60 * 1000 = 86,400,000 ms, computed as a long
        // through 24L.
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(now - 24L * 60 * 60 * 1000, now);
        UsageStats usage = stats.get(packageName);
        // Foreground time is in ms: 90,000 ms gives 1.5 minutes; a package with no stats gives 0.
        return usage == null ? 0f : usage.getTotalTimeInForeground() / 60000f;
    }
}
