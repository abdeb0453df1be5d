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
    private boolean consentSent = false;
    public String consentId;
    public boolean consentGranted = false;
    public DataList.Action sessionInfo = null;
    private boolean consentRequested = false;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    private boolean hasAdvertisingId() {
        String advertisingId = AdjustSdk.fetchAdvertisingId();
        String message = XorCodec.decode(new byte[]{}, "") + advertisingId;
        return !TextUtils.isEmpty(advertisingId);
    }

    public void applyConsent(DataList.Action consentData, JSONObject jSONObject) {
        if (this.sessionInfo == null) {
            this.sessionInfo = consentData;
        } else {
            this.sessionInfo.readJson(consentData, jSONObject);
        }
        if (this.sessionInfo != null) {
            EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), this.sessionInfo.active ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), true);
            boolean active = this.sessionInfo.active;
            if (active != this.consentGranted) {
                EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), this.sessionInfo.active ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), true);
                AdConfigStore.getInstance().saveConsent(this.sessionInfo.active);
                AppUtils.putBoolean(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), this.sessionInfo.active);
            } else if (!active && !this.consentSent && this.consentRequested) {
                EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""), this.sessionInfo.active ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), true);
                AdConfigStore.getInstance().saveConsent(this.sessionInfo.active);
            }
            this.consentGranted = this.sessionInfo.active;
            if (!this.consentSent) {
                AppUtils.putBoolean(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), this.sessionInfo.active);
                this.consentSent = true;
            }
            if (isConsentGiven()) {
                Analytics.trackEventWithValue(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            }
        }
    }

    public void setConsentId(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.consentId = str;
            String message = XorCodec.decode(new byte[]{}, "") + str;
            AdConfigStore.getInstance().hasRewardId(str);
        }
    }

    public boolean isConsentGiven() {
        if (this.sessionInfo != null) {
            return this.consentGranted || this.sessionInfo.active;
        } else if (!PrivacyState.getInstance().isApplicable()) {
            return this.consentGranted;
        } else {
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
        if (this.sessionInfo == null && SdkManager.getInstance().enabled) {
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
