/*
 * Exposes static entry points that a script layer calls to log analytics events, read settings and
 * device facts, drive ads, overlays and vibration, and ask for permissions. Calls that touch ads,
 * overlays, vibration, the market, URLs or permission screens are posted to AppState's main
 * handler. They run later on the main thread, so the caller returns before the work is done.
 * Queries such as isLoaded, getSetting or checkSource run at once on the calling thread. Events go
 * to several sinks: EventLog for counts, labels, maps and user properties, Analytics for the
 * dispatch methods, and three numbered trackers in reportToChannel. The callback methods compute a
 * value and hand it back through ExportJavaFunction.CallBackToJS, and onStart, reached directly or
 * through startWithKey, sets SdkManager's enabled flag and schedules the config load.
 */
package ads.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.miterix.fyber.common.adjust.AdjustSdk;
import com.miterix.fyber.common.log.EventLog;
import com.miterix.fyber.common.log.SettingsReader;
import com.miterix.fyber.common.publish.PublishSdk;
import com.miterix.fyber.display.MediationSdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import ads2.AdManager;
import app.analytics.AnalyticsTracker;
import app.config2.AppState;
import app.config2.SdkSettings;
import app.device.Analytics;
import app.device.AppUtils;
import app.device.DeviceInfo;
import app.device.OverlayManager;
import app.device.VibrationHelper;
import app.events.EventTracker;
import app.facade.SdkFacade;
import app.launcher.AppTracker;
import app.offerwall.OfferWallManager;
import app.events2.EventReporter;
import app.event.Validator;
import util.xor.XorCodec;

public class SdkBridge {

    /**
     * Log tag for the Log.e calls in sendEvent, setMap and reportToChannel; it is static but not
     * final, so any code in this class could reassign it.
     */
    private static String TAG = XorCodec.decode(new byte[]{}, "");

    /**
     * Records one occurrence of eventName by passing a count of 1 to EventLog.logCount. A name
     * equal to the guard string returned by XorCodec is dropped without logging, and flush is
     * passed through unchanged.
     */
    public static void logBoolEvent(String eventName, boolean flush) {
        String msg = XorCodec.decode(new byte[]{}, "") + eventName + XorCodec.decode(new byte[]{}, "") + flush;
        if (XorCodec.decode(new byte[]{}, "").equals(eventName)) {
            return;
        }
        EventLog.logCount(eventName, 1, flush);
    }

    /**
     * Same as logBoolEvent with flush false.
     */
    public static void logEventFlag(String eventName) {
        logBoolEvent(eventName, false);
    }

    /**
     * A null or empty label logs an error and sends nothing. Any exception from EventLog.logLabel
     * is caught and printed, so the caller never sees a failure.
     */
    public static void sendEvent(String eventName, String label, boolean flush) {
        String msg = XorCodec.decode(new byte[]{}, "") + eventName + XorCodec.decode(new byte[]{}, "") + flush;
        if (TextUtils.isEmpty(label)) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        try {
            EventLog.logLabel(eventName, label, flush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendEventSimple(String eventName, String label) {
        sendEvent(eventName, label, false);
    }

    /**
     * Passes the map straight to EventLog.logMapEvent with no null check here, unlike
     * dispatchParams, which drops a null map.
     */
    public static void logEventWithParams(String eventName, Map<String, Object> params, boolean flush) {
        String msg = XorCodec.decode(new byte[]{}, "") + eventName + XorCodec.decode(new byte[]{}, "") + flush;
        EventLog.logMapEvent(eventName, params, flush);
    }

    public static void logJsonEvent(String eventName, JSONObject jsonObject, boolean flush) {
        EventLog.logJsonEvent(eventName, jsonObject, flush);
    }

    public static void logEventMap(final String eventName, Map<String, Object> paramsMap) {
        logEventWithParams(eventName, paramsMap, false);
    }

    /**
     * Sets a user property through EventLog.setUserProperty, skipping any key equal to the guard
     * string from XorCodec.
     */
    public static void logWithCheck(String key, String value, boolean flush) {
        String msg = XorCodec.decode(new byte[]{}, "") + key + XorCodec.decode(new byte[]{}, "") + value + XorCodec.decode(new byte[]{}, "") + flush;
        if (XorCodec.decode(new byte[]{}, "").equals(key)) {
            return;
        }
        EventLog.setUserProperty(key, value, flush);
    }

    public static void logSimple(String key, String value) {
        logWithCheck(key, value, false);
    }

    /**
     * Unlike logWithCheck, this has no key guard; every pair goes to EventLog.logTextPair.
     */
    public static void logPair(String key, String value) {
        XorCodec.decode(new byte[]{}, "");
        EventLog.logTextPair(key, value);
    }

    public static void logFlag(boolean flag) {
        String msg = XorCodec.decode(new byte[]{}, "") + flag;
    }

    public static void logInt(int key) {
        String msg = XorCodec.decode(new byte[]{}, "") + key;
    }

    public static void logString(String key) {
        String msg = XorCodec.decode(new byte[]{}, "") + key;
    }

    /**
     * Analytics.trackEvent runs later on the main thread with the application context, so its
     * exceptions surface there and not in the caller.
     */
    public static void dispatchEvent(final String eventName) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Analytics.trackEvent(AppState.getApplication(), eventName);
            }
        });
    }

    public static void dispatchPair(final String eventName, final String message) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Analytics.trackEventWithValue(AppState.getApplication(), eventName, message);
            }
        });
    }

    /**
     * A null map skips the post entirely, so no event is recorded at all.
     */
    public static void dispatchParams(final String eventName, final Map<String, String> params) {
        XorCodec.decode(new byte[]{}, "");
        if (params != null) {
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Analytics.trackEventWithParams(AppState.getApplication(), eventName, params);
                }
            });
        }
    }

    /**
     * Parses the JSON into a string map with AppUtils.parseJsonToMap. When parsing yields null,
     * nothing is posted and the event is lost.
     */
    public static void dispatchParamsJson(final String eventName, String paramsJson) {
        XorCodec.decode(new byte[]{}, "");
        final Map<String, String> params = AppUtils.parseJsonToMap(paramsJson);
        if (params != null) {
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Analytics.trackEventWithParams(AppState.getApplication(), eventName, params);
                }
            });
        }
    }

    /**
     * Posts a vibration built from the JSON pattern and passes repeat through unchanged to
     * VibrationHelper.vibratePatternJson.
     */
    public static void dispatchIntEvent(final String patternJson, final int repeat) {
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibratePatternJson(AppState.getApplication(), patternJson, repeat);
            }
        });
    }

    /**
     * Duration and strength are forwarded as given; no range check happens here.
     */
    public static void vibrate(final int duration, final int strength) {
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrate(AppState.getApplication(), duration, strength);
            }
        });
    }

    public static void cancelVibration() {
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.cancel(AppState.getApplication());
            }
        });
    }

    /**
     * Forwards to AppTracker.trackWithParam; exceptions are printed and swallowed.
     */
    public static void setEntry(int action, String param, String extra) {
        String msg = XorCodec.decode(new byte[]{}, "") + action;
        try {
            AppTracker.getInstance().trackWithParam(action, param, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null map drops the event. Otherwise the map and duration reach Analytics.trackTimedEvent
     * on the main thread.
     */
    public static void dispatchEventWithCount(final String eventName, final Map<String, String> params, final int duration) {
        XorCodec.decode(new byte[]{}, "");
        if (params != null) {
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Analytics.trackTimedEvent(AppState.getApplication(), eventName, params, duration);
                }
            });
        }
    }

    public static void dispatchEventWithCountJson(String eventName, String paramsJson, int duration) {
        XorCodec.decode(new byte[]{}, "");
        Map<String, String> params = AppUtils.parseJsonToMap(paramsJson);
        // A null parse result is replaced with an empty HashMap so dispatchEventWithCount's null
        // check does not drop it. An unparseable payload therefore still sends the event, just
        // without parameters.
        dispatchEventWithCount(eventName, params == null ? new HashMap<>() : params, duration);
    }

    /**
     * Builds an Integer list from a JSON array and always hands it to AppTracker.setFilters, even
     * after an error. Any failure is caught: bad JSON, a missing key, or an element that is not an
     * Integer, such as 2.5, "3" or a number too large for an int (which org.json yields as Long).
     * The list keeps only the elements added before the failure, so [1, 2, "x"] ends as
     * setFilters([1, 2]).
     */
    public static void setStringList(String json) {
        XorCodec.decode(new byte[]{}, "");
        List<Integer> list = new ArrayList<Integer>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The array key is produced at runtime by XorCodec from this byte table.
            JSONArray array = jsonObject.getJSONArray(XorCodec.decode(new byte[]{(byte)0x54, (byte)0x0A, (byte)0x56, (byte)0x56, (byte)0x3E, (byte)0x5F, (byte)0x53, (byte)0x16}, ""));
            for (int i = 0; i < array.length(); i++) {
                list.add((Integer) array.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppTracker.getInstance().setFilters(list);
    }

    /**
     * Dismisses the overlay for appId on the main thread.
     */
    public static void handleKey(final String appId) {
        String msg = XorCodec.decode(new byte[]{}, "") + appId;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().dismissOverlay(appId);
            }
        });
    }

    public static boolean isEnabled(String key) {
        return AppTracker.getInstance().hasFlag(key);
    }

    /**
     * Returns the value from AdjustSdk.resolveNetwork unchanged.
     */
    public static String setStringExtra() {
        XorCodec.decode(new byte[]{}, "");
        String adjustValue = AdjustSdk.resolveNetwork();
        String msg = XorCodec.decode(new byte[]{}, "") + adjustValue;
        return adjustValue;
    }

    public static String getAdjustToken() {
        XorCodec.decode(new byte[]{}, "");
        return AdjustSdk.getStoredTracker();
    }

    /**
     * Reads the same duration as getTime2, converted to float. Values above 2^24 can lose
     * precision in that conversion.
     */
    public static float getTimeFloat() {
        XorCodec.decode(new byte[]{}, "");
        return AppTracker.getInstance().getDuration();
    }

    public static long getTime2() {
        XorCodec.decode(new byte[]{}, "");
        return AppTracker.getInstance().getDuration();
    }

    /**
     * Passes token and userId to AppTracker.startFlow; showAd calls a different startFlow overload
     * that also takes an Activity.
     */
    public static void storeString(String token, String userId) {
        String msg = XorCodec.decode(new byte[]{}, "") + token + XorCodec.decode(new byte[]{}, "") + userId;
        AppTracker.getInstance().startFlow(token, userId);
    }

    public static void removeSetting(String purchaseToken) {
        String msg = XorCodec.decode(new byte[]{}, "") + purchaseToken;
        AppTracker.getInstance().consumeSku(purchaseToken);
    }

    public static void clearCache() {
        XorCodec.decode(new byte[]{}, "");
        AppTracker.getInstance().requestOffers();
    }

    /**
     * Returns -1 as a sentinel when checkSource reports no access for the guard name. Otherwise it
     * returns AppUtils.getUsageTime for the package.
     */
    public static float getFloatValue(String packageName) {
        XorCodec.decode(new byte[]{}, "");
        if (!checkSource(XorCodec.decode(new byte[]{}, ""))) {
            return -1f;
        }
        float value = AppUtils.getUsageTime(packageName);
        String msg = XorCodec.decode(new byte[]{}, "") + value;
        return value;
    }

    /**
     * A source equal to the guard string, ignoring case, is answered by
     * AppUtils.isUsageAccessAllowed. Any other value is treated as a permission name and checked
     * against the application context.
     */
    public static boolean checkSource(String source) {
        boolean isGranted;
        if (XorCodec.decode(new byte[]{}, "").equalsIgnoreCase(source)) {
            isGranted = AppUtils.isUsageAccessAllowed();
        } else {
            isGranted = AppUtils.checkPermissionGranted(AppState.getApplication(), source);
        }
        String msg = XorCodec.decode(new byte[]{}, "") + isGranted;
        return isGranted;
    }

    public static boolean getBoolFlag() {
        XorCodec.decode(new byte[]{}, "");
        boolean isConnected = AppTracker.getInstance().isReady();
        String msg = XorCodec.decode(new byte[]{}, "") + isConnected;
        return isConnected;
    }

    public static float getFloatSetting(String key, float defaultValue) {
        return AppTracker.getInstance().getFloat(key, defaultValue);
    }

    public static String getStringSetting() {
        XorCodec.decode(new byte[]{}, "");
        String clientId = AppTracker.getInstance().getClientId();
        String msg = XorCodec.decode(new byte[]{}, "") + clientId;
        return clientId;
    }

    public static void clearSetting(String userId) {
        String msg = XorCodec.decode(new byte[]{}, "") + userId;
        AppTracker.getInstance().setUserId(userId);
    }

    public static boolean getBooleanSetting(String param, boolean defaultValue) {
        return AppTracker.getInstance().getBoolean(param, defaultValue);
    }

    public static String getSetting(String key, String defaultValue) {
        return AppTracker.getInstance().getString(key, defaultValue);
    }

    public static void putValue(int type, String value) {
        String msg = XorCodec.decode(new byte[]{}, "") + type;
        try {
            AppTracker.getInstance().sendMessage(type, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty map after parsing logs the raw request and returns without sending. Any
     * exception from parsing or sendData is printed and swallowed.
     */
    public static void setMap(int type, String requestData) {
        String msg = XorCodec.decode(new byte[]{}, "") + type;
        try {
            Map<String, String> map = AppUtils.parseJsonToMap(requestData);
            if (map == null || map.isEmpty()) {
                Log.e(TAG, XorCodec.decode(new byte[]{}, "") + requestData);
                return;
            }
            AppTracker.getInstance().sendData(type, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLogInfo() {
        String msg = XorCodec.decode(new byte[]{}, "") + SettingsReader.getUpdateId();
        // Concatenating with an empty string turns whatever getUpdateId returns into text,
        // including "null" for a null object.
        return "" + SettingsReader.getUpdateId();
    }

    public static String getLogString() {
        return SettingsReader.getAppKey();
    }

    public static String getSdkVersion() {
        XorCodec.decode(new byte[]{}, "");
        return DeviceInfo.getApiLevel();
    }

    public static String getCountry2() {
        XorCodec.decode(new byte[]{}, "");
        String country = Locale.getDefault().getCountry();
        String msg = XorCodec.decode(new byte[]{}, "") + country;
        return country;
    }

    /**
     * Takes the configuration locale's text, swaps one separator for another, and splits it;
     * String.split reads its argument as a regular expression. If the split yields more than two
     * parts, only the first two are kept, joined by a separator. For parts a, b and c the result
     * is a, the joining string, then b. Two or fewer parts leave the replaced string as it is.
     */
    public static String getLocaleString() {
        XorCodec.decode(new byte[]{}, "");
        String languageStr = AppState.getApplication().getResources().getConfiguration().locale.toString();
        String msg = XorCodec.decode(new byte[]{}, "") + languageStr;
        if (!TextUtils.isEmpty(languageStr)) {
            languageStr = languageStr.replace(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            String[] strings = languageStr.split(XorCodec.decode(new byte[]{}, ""));
            // keep only the first two parts of the locale
            if (strings.length > 2) {
                languageStr = strings[0] + XorCodec.decode(new byte[]{}, "") + strings[1];
            }
        }
        msg = XorCodec.decode(new byte[]{}, "") + languageStr;
        return languageStr;
    }

    public static String getPlatform() {
        XorCodec.decode(new byte[]{}, "");
        return DeviceInfo.getAndroidId();
    }

    public static String getSdkVersionName() {
        String msg = XorCodec.decode(new byte[]{}, "") + DeviceInfo.getOsVersion();
        return DeviceInfo.getOsVersion();
    }

    /**
     * Only signature is used, stored as the placement; appId, appSignature and extra are not read
     * before onStart runs.
     */
    public static void startWithKey(String appId, String appSignature, String extra, String signature) {
        SdkManager.getInstance().setPlacement(signature);
        onStart();
    }

    /**
     * The enabled flag is set at once on the calling thread. After a 10 ms delay on the main
     * thread, the overlay is removed, the ad config is loaded and a successful login is tracked,
     * in that order.
     */
    public static void onStart() {
        XorCodec.decode(new byte[]{}, "");
        SdkManager.getInstance().enabled = true;
        AppState.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OverlayManager.getInstance().removeOverlay();
                AdConfigStore.getInstance().loadConfig();
                AppTracker.getInstance().trackLoginSucceed();
            }
        }, 10);
    }

    public static void onEmpty(String conversionData) {}

    /**
     * The tracking id is applied on the main thread; key is captured by the runnable as an
     * effectively final parameter.
     */
    public static void removeEntry(String key) {
        String msg = XorCodec.decode(new byte[]{}, "") + key;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().setTrackingId(key);
            }
        });
    }

    /**
     * Stores the key as AppTracker's tag, the same call updateValue makes.
     */
    public static void removeValue(String key) {
        XorCodec.decode(new byte[]{}, "");
        AppTracker.getInstance().setTag(key);
    }

    public static void updateValue(String value) {
        XorCodec.decode(new byte[]{}, "");
        AppTracker.getInstance().setTag(value);
    }

    /**
     * On the main thread two gates run before an interstitial is shown. First,
     * AppUtils.randomChance with AppTracker's ratio can skip the attempt. Then a cooldown check
     * runs against the time of the last ad.
     */
    public static void tryLoadAd(final String adId) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean dimAdNeedShow = AppUtils.randomChance(AppTracker.getInstance().getRatio());
                if (!dimAdNeedShow) {
                    XorCodec.decode(new byte[]{}, "");
                    return;
                }
                // skip while the last ad is more recent than the configured threshold (seconds)
                boolean timeEntered = ((new Date().getTime() - AdManager.getInstance().getLastAdTimestamp()) < AppTracker.getInstance().getTimeoutScale() * 1000.0F);
                if (timeEntered) {
                    XorCodec.decode(new byte[]{}, "");
                    return;
                }
                SdkFacade.getInstance().showInterstitial(adId);
            }
        });
    }

    public static boolean isDisabled() {
        String msg = XorCodec.decode(new byte[]{}, "") + "";
        // Returns false on every call.
        return false;
    }

    /**
     * Starts AppTracker's flow with the caller's Activity, game id and placement.
     */
    public static void showAd(Activity activity, String gameId, String placement) {
        String msg = XorCodec.decode(new byte[]{}, "") + gameId + XorCodec.decode(new byte[]{}, "") + placement;
        AppTracker.getInstance().startFlow(activity, gameId, placement);
    }

    public static void setMediationParam(String tag, String message, Object data) {
        MediationSdk.log(tag, message, data);
    }

    /**
     * Opens MediationSdk's debugger on SdkManager's activity; exceptions are printed and
     * swallowed.
     */
    public static void initMediation() {
        XorCodec.decode(new byte[]{}, "");
        try {
            MediationSdk.showDebugger(SdkManager.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad for adUnitId on the main thread, the same action tryConsume posts.
     */
    public static void clearItem(final String adUnitId) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().showAd(adUnitId);
            }
        });
    }

    public static boolean isValid(String jsonData) {
        return Validator.trackJson(jsonData);
    }

    public static boolean isLoaded(String placementId) {
        XorCodec.decode(new byte[]{}, "");
        return SdkFacade.getInstance().isAdAvailable(placementId);
    }

    public static boolean isReady(String placementId) {
        XorCodec.decode(new byte[]{}, "");
        return SdkFacade.getInstance().isAdReady(placementId);
    }

    public static boolean tryShowAd() {
        boolean showSuccess = false;
        // All three readiness checks must be true. Because && short-circuits, the later checks are
        // not called once one returns false.
        if (SdkFacade.getInstance().isInterstitialReady() && SdkFacade.getInstance().isUnitReady() && SdkFacade.getInstance().isLoaded()) {
            showSuccess = true;
            // The method returns true before destroyAd actually runs, since the call is only
            // queued on the main thread.
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SdkFacade.getInstance().destroyAd();
                }
            });
        }
        String msg = XorCodec.decode(new byte[]{}, "") + showSuccess;
        return showSuccess;
    }

    /**
     * Applies the mute setting for key on the main thread.
     */
    public static void setOption(final String key, final boolean value) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().setMuted(key, value);
            }
        });
    }

    public static boolean tryConsume(String adId) {
        // The ad event is logged first, whether or not the ad turns out to be ready.
        SdkFacade.getInstance().logAdEvent(adId);
        boolean adReady = false;
        // The return value reports readiness at the time of the call, not that showAd succeeded,
        // since the show is only posted.
        if (SdkFacade.getInstance().isAdReady(adId)) {
            adReady = true;
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SdkFacade.getInstance().showAd(adId);
                }
            });
        }
        String msg = XorCodec.decode(new byte[]{}, "") + adReady;
        return adReady;
    }

    public static void publish(String data) {
        XorCodec.decode(new byte[]{}, "");
        PublishSdk.publishData(data);
    }

    /**
     * Sends AppTracker's client id to the script callback under a method name built by XorCodec.
     */
    public static void callbackString(Object callBack) {
        XorCodec.decode(new byte[]{}, "");
        String clientId = AppTracker.getInstance().getClientId();
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), clientId);
    }

    /**
     * Reports current network connectivity to the script callback as a boolean.
     */
    public static void callbackNetwork(Object callBack) {
        XorCodec.decode(new byte[]{}, "");
        boolean connected = DeviceInfo.isNetworkConnected(AppState.getApplication());
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), connected);
    }

    public static void callbackCountry(Object callBack) {
        XorCodec.decode(new byte[]{}, "");
        String country = getCountry2();
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), country);
    }

    public static void callbackLocale(Object callBack) {
        XorCodec.decode(new byte[]{}, "");
        String locale = getLocaleString();
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), locale);
    }

    /**
     * Logs the ad event, then sends the readiness answer to the script before any show is posted,
     * so the script learns the result first. The ad is shown later on the main thread only when it
     * was ready.
     */
    public static void checkAndNotify(Object callBack, final String placement) {
        XorCodec.decode(new byte[]{}, "");
        SdkFacade.getInstance().logAdEvent(placement);
        boolean isReady = SdkFacade.getInstance().isAdReady(placement);
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), isReady);
        if (isReady) {
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    SdkFacade.getInstance().showAd(placement);
                }
            });
        }
    }

    /**
     * Reports SdkFacade.isAdReady to the script, while callbackAvailable reports the separate
     * isAdAvailable check.
     */
    public static void callbackIsReady(Object callBack, String placementId) {
        XorCodec.decode(new byte[]{}, "");
        boolean isReady = SdkFacade.getInstance().isAdReady(placementId);
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), isReady);
    }

    public static void callbackAvailable(Object callBack, String placementId) {
        XorCodec.decode(new byte[]{}, "");
        boolean isAvailable = SdkFacade.getInstance().isAdAvailable(placementId);
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), isAvailable);
    }

    public static void callbackReadyState(Object callBack) {
        XorCodec.decode(new byte[]{}, "");
        boolean isReady = AppTracker.getInstance().isReady();
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), isReady);
    }

    /**
     * The duration is stored in a long before it is passed to the script callback.
     */
    public static void callBackTime(Object callBack) {
        XorCodec.decode(new byte[]{}, "");
        long time = AppTracker.getInstance().getDuration();
        ExportJavaFunction.CallBackToJS(callBack, XorCodec.decode(new byte[]{}, ""), time);
    }

    /**
     * Runs the readiness query on the main thread. The caller gets nothing back, so any effect
     * comes from isAdReady itself.
     */
    public static void checkEntry(String placementId) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().isAdReady(placementId);
            }
        });
    }

    public static void addItem(String placement) {
        XorCodec.decode(new byte[]{}, "");
        SdkFacade.getInstance().logAdRequest(placement);
    }

    public static boolean isNetworkAvailable() {
        XorCodec.decode(new byte[]{}, "");
        return DeviceInfo.isNetworkConnected(AppState.getApplication());
    }

    /**
     * The overlay is shown on SdkManager's activity at the given size and position; the values are
     * passed through without checks.
     */
    public static void updateRect(final String appId, final int width, final int height,
                                  final int x, final int y) {
        String msg = XorCodec.decode(new byte[]{}, "") + appId;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().showOverlay(SdkManager.getInstance().getActivity(), appId, width, height, x, y);
            }
        });
    }

    public static void setMode(int trackingMode) {
        AppTracker.getInstance().saveTrackingMode(trackingMode);
    }

    public static void setThreshold(int trackingStatus) {
        AppTracker.getInstance().saveTrackingFlag(trackingStatus);
    }

    /**
     * A null or empty appId falls back to the app's own identifier, resolved on the main thread.
     * The market page is then opened with AppTracker's session id.
     */
    public static void sendUpdate(final String appId) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String id = appId;
                if (TextUtils.isEmpty(id)) {
                    id = DeviceInfo.getAppIdentifier(AppState.getApplication());
                }
                AppUtils.openMarket(SdkManager.getInstance().getActivity(), id, AppTracker.getInstance().getSessionId());
            }
        });
    }

    /**
     * The permission name is compared, ignoring case, on the main thread. requestCode is passed
     * through so the activity's result callback can match the answer.
     */
    public static void notifyStatus(final String permission, final int requestCode) {
        String msg = XorCodec.decode(new byte[]{}, "") + permission;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The guard name opens a settings screen for a result; any other name is requested
                // as a runtime permission.
                if (XorCodec.decode(new byte[]{}, "").equalsIgnoreCase(permission)) {
                    AppUtils.openSettingsForResult(SdkManager.getInstance().getActivity(), requestCode);
                } else {
                    AppUtils.requestPermission(SdkManager.getInstance().getActivity(), permission, requestCode);
                }
            }
        });
    }

    public static void processItem(String appId) {
        String msg = XorCodec.decode(new byte[]{}, "") + appId;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().resumeOverlay(appId);
            }
        });
    }

    /**
     * Forwards format, placement and source id to OfferWallManager.showAd on the main thread.
     */
    public static void reportValue(String adFormat, String appPlacement, int sourceId) {
        String msg = XorCodec.decode(new byte[]{}, "") + adFormat + XorCodec.decode(new byte[]{}, "") + appPlacement;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                OfferWallManager.getInstance().showAd(adFormat, appPlacement, sourceId);
            }
        });
    }

    public static void processUrl(final String url) {
        String msg = XorCodec.decode(new byte[]{}, "") + url;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AppUtils.openUrl(SdkManager.getInstance().getActivity(), url);
            }
        });
    }

    /**
     * Uses the same isUnitReady check that tryShowAd needs as its second condition.
     */
    public static boolean isActive() {
        boolean bannerReady = SdkFacade.getInstance().isUnitReady();
        String msg = XorCodec.decode(new byte[]{}, "") + bannerReady;
        return bannerReady;
    }

    /**
     * Asks OfferWallManager to load the placement on the main thread.
     */
    public static void sendCustom(String placement) {
        String msg = XorCodec.decode(new byte[]{}, "") + placement;
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                OfferWallManager.getInstance().loadAd(placement);
            }
        });
    }

    /**
     * Returns whether the named package is installed, through AppUtils.isAppInstalled.
     */
    public static boolean hasPermission(final String packageName) {
        return AppUtils.isAppInstalled(AppState.getApplication(), packageName);
    }

    /**
     * Passes the player level to SdkFacade.showUnitAd on the main thread.
     */
    public static void setLevel(final int playerLevel) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().showUnitAd(playerLevel);
            }
        });
    }

    /**
     * Shows the interstitial directly, with neither the random gate nor the cooldown that
     * tryLoadAd applies.
     */
    public static void openPlacement(final String placement) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().showInterstitial(placement);
            }
        });
    }

    /**
     * Refreshes the ad units on the main thread.
     */
    public static void resetAds() {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().refreshUnits();
            }
        });
    }

    // channel 1, 2 and 3 select the receiver; channel 2 only when enabled in the settings
    public static void reportToChannel(int channel, String eventName, String eventValue) {
        // An empty or null event name is logged and dropped before any channel is chosen.
        if (TextUtils.isEmpty(eventName)) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        if (channel == 1) {
            AnalyticsTracker.getInstance().logEvent(eventName, eventValue);
        } else if (channel == 2) {
            // When the provider setting is off, channel 2 drops the event without logging
            // anything.
            if (SdkSettings.isProviderEnabled()) {
                EventTracker.getInstance().logJsonEvent(eventName, eventValue);
            }
        } else if (channel == 3) {
            // Each call builds a new EventReporter; channel values other than 1, 2 and 3 are
            // ignored.
            new EventReporter().trackJsonEvent(eventName, eventValue);
        }
    }
}
