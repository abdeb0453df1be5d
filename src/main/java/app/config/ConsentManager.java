/*
 * Tracks whether the user has granted consent, merging incoming consent actions into one held
 * DataList.Action and mirroring the result into user properties, AdConfigStore and boolean
 * preferences. applyConsent is the main entry point. isConsentGiven checks the held action first.
 * Next it checks the in-memory flag when PrivacyState reports rules do not apply. Otherwise it
 * uses a stored preference that defaults to whether an advertising ID exists.
 * requestConsentIfNeeded reports state only while no action has arrived and SdkManager is enabled.
 */
package app.config;

import android.text.TextUtils;

import com.miterix.fyber.common.adjust.AdjustSdk;
import com.miterix.fyber.common.log.EventLog;

import api.model.DataList;
import ads.bridge.AdConfigStore;
import ads.bridge.SdkManager;
import app.config2.AppState;
import app.device.Analytics;
import app.device.AppUtils;
import privacy.PrivacyState;
import util.xor.XorCodec;

import org.json.JSONObject;

public class ConsentManager {
    private static final String TAG_KEY = XorCodec.decode(new byte[]{}, "");
    private static final ConsentManager INSTANCE = new ConsentManager();
    /**
     * Set after the first applyConsent persists the active flag, so later calls skip that
     * unconditional write.
     */
    private boolean consentSent = false;
    public String consentId;
    public boolean consentGranted = false;
    public DataList.Action consentData = null;
    /**
     * Set when isConsentGiven reads a true stored preference. It lets applyConsent resend a
     * refusal on its first call even when the in-memory flag already matches.
     */
    private boolean consentRequested = false;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    private boolean hasAdvertisingId() {
        String advertisingId = AdjustSdk.fetchAdvertisingId();
        String message = XorCodec.decode(new byte[]{}, "") + advertisingId;
        return !TextUtils.isEmpty(advertisingId);
    }

    /**
     * The first action is kept as passed, and later ones are merged into the held instance through
     * readJson. For example, with consentGranted false and an incoming active true, the first
     * branch sets the properties and saves true to AdConfigStore and preferences. consentGranted
     * then becomes true.
     */
    public void applyConsent(DataList.Action consentData, JSONObject json) {
        if (this.consentData == null) {
            this.consentData = consentData;
        } else {
            this.consentData.readJson(consentData, json);
        }
        if (this.consentData != null) {
            EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), this.consentData.active ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), true);
            boolean active = this.consentData.active;
            // Only a change from the last known state pushes the value out. An unchanged false is
            // resent only on the first call, and only after a stored preference once read true.
            if (active != this.consentGranted) {
                EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), this.consentData.active ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), true);
                AdConfigStore.getInstance().saveConsent(this.consentData.active);
                AppUtils.putBoolean(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), this.consentData.active);
            } else if (!active && !this.consentSent && this.consentRequested) {
                EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), this.consentData.active ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), true);
                AdConfigStore.getInstance().saveConsent(this.consentData.active);
            }
            this.consentGranted = this.consentData.active;
            if (!this.consentSent) {
                AppUtils.putBoolean(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), this.consentData.active);
                this.consentSent = true;
            }
            // The held action is non-null here, so isConsentGiven reduces to consentGranted or
            // active.
            if (isConsentGiven()) {
                Analytics.trackEventWithValue(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            }
        }
    }

    /**
     * An empty or null id is ignored, and the previous id is kept.
     */
    public void setConsentId(String consentId) {
        if (!TextUtils.isEmpty(consentId)) {
            this.consentId = consentId;
            String message = XorCodec.decode(new byte[]{}, "") + consentId;
            AdConfigStore.getInstance().hasRewardId(consentId);
        }
    }

    public boolean isConsentGiven() {
        if (this.consentData != null) {
            return this.consentGranted || this.consentData.active;
        } else if (!PrivacyState.getInstance().isApplicable()) {
            return this.consentGranted;
        } else {
            // Without an advertising ID, the stored preference defaults to false.
            boolean defaultValue = hasAdvertisingId();
            boolean consentGiven = AppUtils.getBoolean(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), defaultValue);
            if (consentGiven) {
                this.consentRequested = true;
            }
            return consentGiven;
        }
    }

    public String getConsentId() {
        return this.consentId;
    }

    public void requestConsentIfNeeded() {
        if (this.consentData == null && SdkManager.getInstance().enabled) {
            boolean consentGiven = isConsentGiven();
            String eventKey = XorCodec.decode(new byte[]{}, "");
            String eventValue = consentGiven ? XorCodec.decode(new byte[]{85}, "") : XorCodec.decode(new byte[]{1}, "");
            EventLog.setUserProperty(eventKey, eventValue, true);
            AdConfigStore.getInstance().saveConsent(consentGiven);
        }
    }

    public float getScale() {
        return 100.0f;
    }
}
