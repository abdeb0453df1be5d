/*
 * Wraps the Adjust attribution SDK for an Android app. initialize sets up Adjust when given a
 * token, records the first accepted attribution network in preferences and as an EventLog user
 * property, and reports attribution details as EventLog events. The track methods look up an
 * Adjust event token by event name in the map that saveParams hands to EnvironmentChecks, then
 * send an AdjustEvent with optional revenue and order id. Shared state lives in PrefsUtil
 * preferences: the stored network, the time to attribution, the advertising id and the resolved
 * network label. initialize calls EnvironmentChecks.init before anything here reads
 * EnvironmentChecks.getContext().
 */
package com.miterix.fyber.common.adjust;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.miterix.fyber.common.log.EventLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import util.xor.XorCodec;

public class AdjustSdk {

    private static final String logTag = XorCodec.decode(new byte[]{}, "");
    /**
     * The single outside listener that is told of every attribution change after the internal
     * handling is done. When it is null, nothing is forwarded; each setAttributionListener call
     * replaces it.
     */
    private static OnAttributionChangedListener attributionListener = null;
    /**
     * Lowercase network names that isBlocked rejects. The set is filled on the first isBlocked
     * call that finds it empty, and it is never cleared.
     */
    private static final Set<String> blockedNetworks = new HashSet<>();
    /**
     * Lowercase locale strings in the form getLocale returns; a match makes isBlocked reject any
     * network. The set is filled lazily, like blockedNetworks.
     */
    private static final Set<String> blockedLocales = new HashSet<>();

    /**
     * Adjust counts sessions from onResume and onPause, so this call and pause are meant to be
     * made as the app's activities resume and pause.
     */
    public static void resume() {
        Adjust.onResume();
    }

    /**
     * Sets up EnvironmentChecks and EventLog, then starts Adjust only when a token is given. The
     * user property, attribution report, advertising id lookup and the two fixed events below run
     * even with a null token; the Adjust calls among them sit inside try blocks.
     */
    public static void initialize(Application application, String adjustToken) {
        // Captured by the callback below, so that the reported duration measures the time from
        // this call until attribution arrives.
        long startedAt = System.currentTimeMillis();
        // This must come first: the callback and every helper later read their context from
        // EnvironmentChecks.getContext().
        EnvironmentChecks.init(application);
        EventLog.init(application);
        if (adjustToken != null) {
            // Called before Adjust.onCreate, so that the OAID reader is already in place when
            // Adjust starts.
            AdjustOaid.readOaid(application);
            boolean debug = PrefsUtil.isDebugBuild(application);
            // The debug flag picks the Adjust environment string and, just below, verbose SDK
            // logging.
            String env = debug ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, "");
            AdjustConfig config = new AdjustConfig(application, adjustToken, env);
            if (debug) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            // Runs each time Adjust reports a new attribution. Two separate try blocks are used,
            // so a failure while saving the network or in the outside listener still lets the JSON
            // report run.
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    XorCodec.decode(new byte[]{}, "");
                    String attributionMessage = XorCodec.decode(new byte[]{}, "") + attribution.network;
                    try {
                        if (!TextUtils.isEmpty(attribution.network)) {
                            XorCodec.decode(new byte[]{}, "");
                            String mediaSourceMessage = XorCodec.decode(new byte[]{}, "") + attribution.network;
                            // The raw network is saved on every non-empty attribution, whether or
                            // not it is blocked; getStoredNetwork reads a preference through
                            // PrefsUtil in the same way.
                            PrefsUtil.saveString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), attribution.network);
                            String network = attribution.network.toLowerCase();
                            // Only the first network that passes isBlockedNetwork is captured,
                            // because the save happens only while the captured value is still
                            // empty. For example, if network A is blocked and a later B is not, B
                            // is saved and set as the user property, and a still later C changes
                            // neither.
                            if (!TextUtils.isEmpty(network) && !isBlockedNetwork(network)) {
                                String capturedNetwork = PrefsUtil.getString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), "");
                                if (TextUtils.isEmpty(capturedNetwork)) {
                                    PrefsUtil.saveString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), attribution.network);
                                    EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), attribution.network, true);
                                }
                            }
                        }
                        // The listener is called inside the same try as the network handling, so
                        // any exception it throws is printed and then the report below still runs.
                        if (AdjustSdk.attributionListener != null) {
                            AdjustSdk.attributionListener.onAttributionChanged(attribution);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    try {
                        JSONObject attributionData = new JSONObject();
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.trackerName);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.trackerToken);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.adgroup);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.network);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.campaign);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.clickLabel);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.creative);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costType);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.adid);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costCurrency);
                        PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                        PrefsUtil.putDouble(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costAmount);
                        // Milliseconds since initialize began: with start 1000 and callback at
                        // 4500, duration is 3500. The value is saved only when positive, but the
                        // payload always carries it, even when it is 0.
                        long duration = System.currentTimeMillis() - startedAt;
                        if (duration > 0L) {
                            PrefsUtil.saveLong(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), duration);
                        }
                        JSONObject payload = new JSONObject();
                        PrefsUtil.putLong(payload, XorCodec.decode(new byte[]{}, ""), duration);
                        PrefsUtil.putJson(payload, XorCodec.decode(new byte[]{}, ""), attributionData);
                        EventLog.logJsonEvent(XorCodec.decode(new byte[]{}, ""), payload, true);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            Adjust.onCreate(config);
        }
        XorCodec.decode(new byte[]{}, "");
        // On startup a network that was saved earlier takes precedence. Only when none is stored
        // is Adjust's current attribution checked against isBlocked, and the user property is set
        // only if that network passes.
        String network = getStoredNetwork();
        if (!TextUtils.isEmpty(network)) {
            EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), network, true);
        } else {
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                String attributionNetwork = attribution != null ? attribution.network : "";
                String capturedLabel = XorCodec.decode(new byte[]{}, "") + attributionNetwork;
                if (!TextUtils.isEmpty(attributionNetwork) && !isBlocked(attributionNetwork)) {
                    EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), attributionNetwork, true);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Re-sends the attribution report on later launches. It needs a positive duration stored
        // by an earlier callback and a non-empty network, so nothing is sent on a first launch
        // before attribution has arrived.
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            long duration = PrefsUtil.getLong(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), 0L);
            if (attribution != null && !TextUtils.isEmpty(attribution.network) && duration > 0L) {
                JSONObject attributionData = new JSONObject();
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.network);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.trackerToken);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.trackerName);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.adgroup);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.clickLabel);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.campaign);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.creative);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costType);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.adid);
                PrefsUtil.putDouble(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costAmount);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costCurrency);
                JSONObject payload = new JSONObject();
                PrefsUtil.putJson(payload, XorCodec.decode(new byte[]{}, ""), attributionData);
                PrefsUtil.putLong(payload, XorCodec.decode(new byte[]{}, ""), duration);
                EventLog.logJsonEvent(XorCodec.decode(new byte[]{}, ""), payload, true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The return value is ignored here; the call only starts the background lookup when no
        // advertising id has been saved yet.
        fetchAdvertisingId();
        // Each double-brace initializer makes an anonymous HashMap subclass holding two fixed
        // entries, and both maps are logged on every initialize call.
        HashMap<String, Object> editionData = new HashMap<String, Object>() {
            {
                this.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
                this.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            }
        };
        EventLog.logMapEvent(XorCodec.decode(new byte[]{}, ""), editionData);
        HashMap<String, Object> configData = new HashMap<String, Object>() {
            {
                this.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
                // Reports the version string of the Adjust SDK actually linked into the app.
                this.put(XorCodec.decode(new byte[]{}, ""), Adjust.getSdkVersion());
            }
        };
        EventLog.logMapEvent(XorCodec.decode(new byte[]{}, ""), configData);
    }

    public static void pause() {
        Adjust.onPause();
    }

    /**
     * The listener is read when the callback fires and not when initialize runs, so it can be set
     * before or after initialize and still receive the changes that follow.
     */
    public static void setAttributionListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    /**
     * A null map is replaced by an empty one, so that EnvironmentChecks always receives a map;
     * afterwards the mapped track methods find no names and return false.
     */
    public static void saveParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        EnvironmentChecks.setEventTokens(params);
    }

    /**
     * Package-level access to the same network and locale check that the callback uses.
     */
    static boolean isBlockedNetwork(String network) {
        return isBlocked(network);
    }

    /**
     * Returns false without sending anything when eventName has no mapped token. Otherwise it
     * returns what trackAdjustEvent returns, which is always true.
     */
    public static boolean trackMappedEvent(String eventName, double amount, String currency,
                                           String transactionId) {
        if (EnvironmentChecks.getEventTokens().containsKey(eventName)) {
            String token = EnvironmentChecks.getEventTokens().get(eventName);
            return trackAdjustEvent(eventName, token, amount, currency, transactionId);
        } else {
            String missingMessage = XorCodec.decode(new byte[]{}, "") + eventName;
            return false;
        }
    }

    /**
     * An amount of -1.0 together with a null currency makes trackAdjustEvent skip revenue and
     * order id.
     */
    public static boolean trackEvent(String eventName) {
        return trackMappedEvent(eventName, -1.0, null, null);
    }

    /**
     * Same lookup and result rules as trackMappedEvent; the token comes from the same
     * EnvironmentChecks map.
     */
    public static boolean trackMappedEventWithOrder(String eventName, double amount,
                                                    String currency, String transactionId) {
        if (EnvironmentChecks.getEventTokens().containsKey(eventName)) {
            String token = EnvironmentChecks.getEventTokens().get(eventName);
            return trackAdjustEvent(eventName, token, amount, currency, transactionId);
        } else {
            String missingMessage = XorCodec.decode(new byte[]{}, "") + eventName;
            return false;
        }
    }

    public static boolean trackEventSimple(String eventName) {
        return trackMappedEventWithOrder(eventName, -1.0, null, null);
    }

    /**
     * Revenue is set only when amount is at least 0 and currency is non-empty. An amount of 0.0
     * with a currency records zero revenue, while 4.99 with a null currency records none. An order
     * id is set only when transactionId is non-empty.
     */
    private static boolean trackAdjustEvent(String eventName, String token, double amount,
                                            String currency, String transactionId) {
        AdjustEvent event = new AdjustEvent(token);
        if (amount >= 0 && !TextUtils.isEmpty(currency)) {
            event.setRevenue(amount, currency);
        }
        if (!TextUtils.isEmpty(transactionId)) {
            event.setOrderId(transactionId);
        }
        Adjust.trackEvent(event);
        // The debug string is built only in debug builds, after the event has already been passed
        // to Adjust.
        if (PrefsUtil.isDebugBuild(EnvironmentChecks.getContext())) {
            String debugMessage = XorCodec.decode(new byte[]{}, "") + eventName
                    + XorCodec.decode(new byte[]{}, "") + token
                    + XorCodec.decode(new byte[]{}, "") + amount
                    + XorCodec.decode(new byte[]{}, "") + currency
                    + XorCodec.decode(new byte[]{}, "") + transactionId;
        }
        return true;
    }

    /**
     * Revenue without an order id, sent through the mapped lookup, so it returns false for an
     * unknown name.
     */
    public static boolean trackRevenue(String eventName, double amount, String currency) {
        return trackMappedEvent(eventName, amount, currency, null);
    }

    public static boolean trackRevenueEvent(String eventName, double amount, String currency) {
        return trackMappedEventWithOrder(eventName, amount, currency, null);
    }

    /**
     * Skips the name-to-token map, so the caller supplies the Adjust token directly and eventName
     * reaches trackAdjustEvent as null.
     */
    public static boolean trackRawEvent(String token, double amount, String currency,
                                        String transactionId) {
        return trackAdjustEvent(null, token, amount, currency, transactionId);
    }

    /**
     * Takes the configuration locale's toString, replaces one substring with another, and splits
     * it on a separator. When that yields more than two parts, only the first two are kept, joined
     * by the decoded joiner, so parts a, b and c become a, the joiner, then b. One or two parts
     * are left as they are.
     */
    public static String getLocale(Context context) {
        String resolvedLocale = context.getResources().getConfiguration().locale.toString();
        if (!TextUtils.isEmpty(resolvedLocale)) {
            resolvedLocale = resolvedLocale.replace(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            String[] localeParts = resolvedLocale.split(XorCodec.decode(new byte[]{}, ""));
            if (localeParts.length > 2) {
                resolvedLocale = localeParts[0] + XorCodec.decode(new byte[]{}, "") + localeParts[1];
            }
        }
        return resolvedLocale;
    }

    public static String getStoredNetwork() {
        // Returns an empty string when nothing has been saved yet.
        return PrefsUtil.getString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), "");
    }

    public static String getStoredTracker() {
        return PrefsUtil.getString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), "");
    }

    /**
     * Builds a JSON string with the current attribution's fields. It returns an empty string when
     * Adjust has no attribution yet or when building the string throws.
     */
    public static String getAttributionJson() {
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if (attribution != null) {
                JSONObject attributionData = new JSONObject();
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.trackerToken);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.trackerName);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.network);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.campaign);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.adgroup);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.creative);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.clickLabel);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.adid);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costType);
                PrefsUtil.putDouble(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costAmount);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.costCurrency);
                PrefsUtil.putString(attributionData, XorCodec.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
                return attributionData.toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the saved advertising id when there is one. Otherwise it starts a worker thread and
     * returns an empty string at once, so only calls made after the worker has saved the id see
     * it. Each call made while nothing is saved starts another worker.
     */
    public static String fetchAdvertisingId() {
        try {
            String storedId = PrefsUtil.getString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(storedId)) {
                String reuseMessage = XorCodec.decode(new byte[]{}, "") + storedId;
                return storedId;
            } else {
                // The id is looked up in the background and stored for later calls.
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The lookup runs on the worker thread, so initialize does not wait
                            // for it; a null result leaves nothing saved.
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(EnvironmentChecks.getContext());
                            if (adInfo != null) {
                                String adId = adInfo.getId();
                                byte[] bs = new byte[17];
                                bs[0] = 109;
                                bs[1] = 86;
                                bs[2] = 12;
                                bs[3] = 22;
                                bs[4] = 24;
                                bs[5] = 86;
                                bs[6] = 124;
                                bs[7] = 103;
                                bs[8] = 36;
                                bs[9] = 6;
                                bs[10] = 11;
                                bs[11] = 16;
                                bs[12] = 75;
                                bs[13] = 76;
                                bs[14] = 54;
                                bs[15] = 6;
                                bs[16] = 10;
                                XorCodec.decode(bs, "");
                                String idMessage = XorCodec.decode(new byte[]{}, "") + adId;
                                // Saved for later fetchAdvertisingId calls. If the lookup throws,
                                // nothing is saved and the next call tries again.
                                PrefsUtil.saveString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), adId);
                            }
                        } catch (Exception exception) {
                            XorCodec.decode(new byte[]{}, "");
                            String errorMessage = XorCodec.decode(new byte[]{}, "") + exception.toString();
                        }
                    }
                });
                worker.start();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true for an empty network, for a network whose lowercase form is in blockedNetworks,
     * or when the device locale is in blockedLocales. The locale check therefore rejects any
     * network on such a device.
     */
    private static boolean isBlocked(String network) {
        if (TextUtils.isEmpty(network)) {
            return true;
        }
        String normalizedNetwork = network.toLowerCase();
        // Both lists are filled on first use.
        Set<String> networks = AdjustSdk.blockedNetworks;
        // The emptiness check fills the set only once; because it is a Set, decoded values that
        // repeat collapse into one entry.
        if (networks.isEmpty()) {
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
            networks.add(XorCodec.decode(new byte[]{}, ""));
        }
        if (networks.contains(normalizedNetwork)) {
            return true;
        }
        Set<String> locales = AdjustSdk.blockedLocales;
        if (locales.isEmpty()) {
            locales.add(XorCodec.decode(new byte[]{}, ""));
            locales.add(XorCodec.decode(new byte[]{}, ""));
            locales.add(XorCodec.decode(new byte[]{}, ""));
            locales.add(XorCodec.decode(new byte[]{}, ""));
            locales.add(XorCodec.decode(new byte[]{}, ""));
        }
        // The device locale, from getLocale, is lowercased before the lookup. An empty locale
        // never counts as blocked.
        String locale = getLocale(EnvironmentChecks.getContext());
        return !TextUtils.isEmpty(locale) && locales.contains(locale.toLowerCase());
    }

    /**
     * Returns the cached label when one is saved. Otherwise it derives a label from the current
     * attribution: first from a keyword found in the creative, then from the network name. Labels
     * found from the creative or the network are saved; the fallbacks used when there is no
     * network or no attribution are not, so a later call works the label out again.
     */
    public static String resolveNetwork() {
        String resolvedNetwork = PrefsUtil.getString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), "");
        if (!TextUtils.isEmpty(resolvedNetwork)) {
            return resolvedNetwork;
        }
        String[] keywords = {XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, "")};
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if (attribution != null) {
                String creative = attribution.creative;
                if (!TextUtils.isEmpty(creative)) {
                    String normalizedCreative = creative.toLowerCase();
                    // Keywords are tried in array order and the first contained one wins. A
                    // creative that contains both keywords[2] and keywords[5] resolves to
                    // keywords[2].
                    for (int i = 0; i < keywords.length; i++) {
                        if (normalizedCreative.contains(keywords[i])) {
                            resolvedNetwork = keywords[i];
                            PrefsUtil.saveString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), resolvedNetwork);
                            return resolvedNetwork;
                        }
                    }
                }
                String network = attribution.network;
                if (!TextUtils.isEmpty(network)) {
                    String normalizedNetwork = network.toLowerCase();
                    // Any of three substrings in the lowercase network picks one label, and all
                    // other networks get the other label. Either result is saved.
                    resolvedNetwork = normalizedNetwork.contains(XorCodec.decode(new byte[]{}, ""))
                            || normalizedNetwork.contains(XorCodec.decode(new byte[]{}, ""))
                            || normalizedNetwork.contains(XorCodec.decode(new byte[]{}, ""))
                            ? XorCodec.decode(new byte[]{}, "")
                            : XorCodec.decode(new byte[]{}, "");
                    PrefsUtil.saveString(EnvironmentChecks.getContext(), XorCodec.decode(new byte[]{}, ""), resolvedNetwork);
                } else {
                    // An attribution with an empty network gets a fallback label that is not
                    // saved.
                    resolvedNetwork = XorCodec.decode(new byte[]{}, "");
                }
            } else {
                resolvedNetwork = XorCodec.decode(new byte[]{}, "");
            }
        } catch (Exception exception) {
            // Falls back to the value resolved so far.
        }
        // After an exception this is whatever was set before it, which may still be the empty
        // string read from preferences.
        return resolvedNetwork;
    }
}
