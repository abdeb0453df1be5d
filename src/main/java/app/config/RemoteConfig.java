/*
 * Keeps a TrackingModels.Envelope of remote settings, cached in memory and lazily loaded from a
 * stored JSON string, and answers typed lookups against its extras map. saveSettings writes the
 * JSON that loadConfig later parses. applyRemoteConfig takes an envelope from a DataList and fans
 * its sections out as JSON strings to AdjustSdk, ParamStore and SdkFacade. Every typed getter goes
 * through getConfig, so lookups work before any applyRemoteConfig call as long as settings were
 * saved earlier.
 */
package app.config;

import android.text.TextUtils;

import com.miterix.fyber.common.adjust.AdjustSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import api.model.DataList;
import app.config2.AppState;
import app.config2.SdkInitializer;
import app.device.AppUtils;
import app.events2.EventReporter;
import app.facade.SdkFacade;
import ads.model.TrackingModels;
import params.ParamStore;
import util.xor.XorCodec;

public class RemoteConfig {
    private static final String TAG_KEY = XorCodec.decode(new byte[]{}, "");
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    /**
     * Stays null until getConfig or applyRemoteConfig fills it. A null load result leaves it null,
     * so the next getConfig tries storage again.
     */
    private TrackingModels.Envelope cachedConfig = null;
    private String appId = "";

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an empty stored string, a null parse result, or an envelope without status.
     * Status is the same field applyRemoteConfig requires before forwarding most sections.
     */
    private TrackingModels.Envelope loadConfig() {
        TrackingModels.Envelope fromJson;
        String stored = AppUtils.readString(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(stored) && (fromJson = SdkInitializer.getJsonHelper().fromJson(stored, TrackingModels.Envelope.class)) != null && fromJson.status != null) {
            return fromJson;
        }
        return null;
    }

    /**
     * The value is stringified and then parsed, so a stored number 2 or the string "2.5" both
     * work. A missing key or a non-numeric string returns defaultValue.
     */
    public float getFloat(String key, float defaultValue) {
        Map map;
        TrackingModels.Envelope config = getConfig();
        if (config == null || config.extras == null) {
            map = null;
        } else {
            map = config.extras;
        }
        if (map == null || !map.containsKey(key)) {
            String message = XorCodec.decode(new byte[]{}, "") + key;
            return defaultValue;
        }
        String value = map.get(key).toString();
        try {
            return Float.parseFloat(value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Returns the token's value, or an empty string when there is no envelope or token.
     */
    public String getAppId() {
        TrackingModels.Envelope config = getConfig();
        if (config != null) {
            TrackingModels.Token token = config.token;
            if (token != null) {
                return token.value;
            }
        }
        return "";
    }

    /**
     * Values come back through toString, so a numeric entry such as 3.0 is returned as the text
     * "3.0".
     */
    public String getString(String key, String defaultValue) {
        Map map;
        TrackingModels.Envelope config = getConfig();
        if (config == null || config.extras == null) {
            map = null;
        } else {
            map = config.extras;
        }
        if (map == null || !map.containsKey(key)) {
            String message = XorCodec.decode(new byte[]{}, "") + key;
            return defaultValue;
        }
        try {
            return map.get(key).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * A payload without meta keeps the earlier cached envelope, and getConfig fills it from
     * storage if it is still null. Bounds is forwarded whenever present. The other sections go out
     * only when status is non-null. A null payload makes the whole call do nothing.
     */
    public void applyRemoteConfig(DataList dataList) {
        if (dataList.payload != null) {
            TrackingModels.Envelope envelope = dataList.payload.meta;
            if (envelope != null) {
                this.cachedConfig = envelope;
            }
            getConfig();
            if (!(this.cachedConfig == null || this.cachedConfig.status == null)) {
                try {
                    // Each nested entry maps a key to an inner map, and one field per key is
                    // pulled into a flat map for AdjustSdk. An exception, such as a null nested
                    // map, skips only this step. sendPending runs only after params were saved.
                    Iterator<Map.Entry<String, Map<String, String>>> it = this.cachedConfig.nested.entrySet().iterator();
                    Map hashMap = new HashMap();
                    while (it.hasNext()) {
                        Map.Entry entry = it.next();
                        hashMap.put(entry.getKey(), ((Map) entry.getValue()).get(XorCodec.decode(new byte[]{}, "")));
                    }
                    if (!hashMap.isEmpty()) {
                        AdjustSdk.saveParams(hashMap);
                        new EventReporter().sendPending();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.cachedConfig == null || this.cachedConfig.bounds == null) {
                XorCodec.decode(new byte[]{}, "");
            } else {
                SdkFacade.getInstance().processOfferConfig(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.bounds));
            }
            if (this.cachedConfig == null || this.cachedConfig.status == null) {
                XorCodec.decode(new byte[]{}, "");
            } else {
                if (this.cachedConfig.metricsByKey == null || this.cachedConfig.metricsByKey.isEmpty()) {
                    XorCodec.decode(new byte[]{}, "");
                } else {
                    SdkFacade.getInstance().processTrackingConfig(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.metricsByKey));
                }
                // An absent or empty settings section resets the ParamStore fallback to an empty
                // string instead of leaving an earlier value in place.
                if (this.cachedConfig.settings == null || this.cachedConfig.settings.isEmpty()) {
                    XorCodec.decode(new byte[]{}, "");
                    ParamStore.getInstance().setFallback("");
                } else {
                    ParamStore.getInstance().saveMap(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.settings));
                }
                if (this.cachedConfig.inventory != null) {
                    SdkFacade.getInstance().processRemoteConfig(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.inventory));
                } else {
                    XorCodec.decode(new byte[]{}, "");
                }
                // Offers takes precedence. Groups initializes the SDK only when offers is null and
                // groups is non-empty.
                if (this.cachedConfig.offers != null) {
                    SdkFacade.getInstance().initSdk(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.offers));
                } else if (this.cachedConfig.groups == null || this.cachedConfig.groups.isEmpty()) {
                    XorCodec.decode(new byte[]{}, "");
                } else {
                    SdkFacade.getInstance().initSdk(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.groups));
                }
                if (this.cachedConfig.metrics == null || this.cachedConfig.metrics.isEmpty()) {
                    XorCodec.decode(new byte[]{}, "");
                } else {
                    SdkFacade.getInstance().processSettings(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.metrics));
                }
                if (this.cachedConfig.session != null) {
                    SdkFacade.getInstance().processNetworkConfig(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.session));
                } else {
                    XorCodec.decode(new byte[]{}, "");
                }
                if (this.cachedConfig.flags == null || this.cachedConfig.flags.isEmpty()) {
                    XorCodec.decode(new byte[]{}, "");
                } else {
                    SdkFacade.getInstance().loadOverlayConfig(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.flags));
                }
                if (this.cachedConfig.slots == null || this.cachedConfig.slots.isEmpty()) {
                    XorCodec.decode(new byte[]{}, "");
                } else {
                    SdkFacade.getInstance().logAdEvent(SdkInitializer.getJsonHelper().toJson(this.cachedConfig.slots));
                }
            }
        }
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Accepts "true" or "false" in any case. Anything else is thrown into the catch and retried as
     * a number, where exactly 1 means true and any other number yields defaultValue, not false.
     * For example, "1.0" gives true, while "0" and "yes" give defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Map map;
        TrackingModels.Envelope config = getConfig();
        if (config == null || config.extras == null) {
            map = null;
        } else {
            map = config.extras;
        }
        if (map == null || !map.containsKey(key)) {
            String message = XorCodec.decode(new byte[]{}, "") + key;
            return defaultValue;
        }
        String value = map.get(key).toString();
        try {
            if (!Boolean.parseBoolean(value) && !"false".equalsIgnoreCase(value)) {
                throw new IllegalArgumentException(value);
            }
            return Boolean.parseBoolean(value);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // Numeric flags: 1 means true
                if (Double.parseDouble(value) == 1.0d) {
                    return true;
                }
                return defaultValue;
            } catch (Exception ex2) {
                ex2.printStackTrace();
                return defaultValue;
            }
        }
    }

    /**
     * Reads only the in-memory envelope without calling getConfig, so it gives 0 until an envelope
     * has been loaded or applied.
     */
    public float getTimeoutScale() {
        try {
            if (!(this.cachedConfig == null || this.cachedConfig.scale == null)) {
                return this.cachedConfig.scale.factor;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0.0f;
    }

    public TrackingModels.Envelope getConfig() {
        if (this.cachedConfig == null) {
            this.cachedConfig = loadConfig();
        }
        return this.cachedConfig;
    }

    /**
     * Writes only when the outer section holds the inner object and that object's required field
     * is a non-empty string. The stored text is the inner object alone, which loadConfig later
     * parses as the envelope. A missing outer section throws and is caught. The cached envelope is
     * not refreshed here.
     */
    public void saveSettings(String json) {
        try {
            JSONObject section = new JSONObject(json).getJSONObject(XorCodec.decode(new byte[]{}, ""));
            try {
                if (section.has(XorCodec.decode(new byte[]{}, ""))) {
                    JSONObject config = section.getJSONObject(XorCodec.decode(new byte[]{}, ""));
                    if (config.has(XorCodec.decode(new byte[]{}, "")) && !TextUtils.isEmpty(config.getString(XorCodec.decode(new byte[]{}, "")))) {
                        String configJson = config.toString();
                        if (!TextUtils.isEmpty(configJson)) {
                            AppUtils.writeString(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), configJson, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The cache map wins over overrides. The method returns null when there is no envelope or
     * neither map is set.
     */
    public Map<String, Object> getMapSettings() {
        if (getConfig() != null) {
            if (getConfig().cache != null) {
                return getConfig().cache;
            }
            if (getConfig().overrides != null) {
                return getConfig().overrides;
            }
        }
        return null;
    }
}
