/*
 * Holds one process-wide DataList.Payload and answers lookups against it, falling back to defaults
 * when no payload has been set. setConfig also persists the payload's action title text the first
 * time, so getConfigId can still answer from preferences while the in-memory payload is null, as
 * after a process restart.
 */
package app.config;

import android.text.TextUtils;

import api.model.DataList;
import app.config2.AppState;
import app.config2.SdkInitializer;
import app.device.AppUtils;
import util.xor.XorCodec;

public class ConfigHolder {
    private static ConfigHolder INSTANCE = new ConfigHolder();
    private DataList.Payload config;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The payload is stored before anything can throw, so it is kept even if persisting fails. The
     * id is written only while the stored value is empty, so the first id seen wins and later
     * payloads never overwrite it.
     */
    public void setConfig(DataList.Payload payload) {
        try {
            this.config = payload;
            String storedId = AppUtils.getString(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(storedId)) {
                AppUtils.putString(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), payload.action.titleText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DataList.Payload getConfig() {
        return this.config;
    }

    /**
     * Serializes the payload's extras map to JSON through the shared JSON helper. Without a
     * payload or extras it returns the decoded fallback string instead.
     */
    public String getConfigUrl() {
        if (this.config == null || this.config.extras == null) {
            return XorCodec.decode(new byte[]{}, "");
        }
        return SdkInitializer.getJsonHelper().toJson(this.config.extras);
    }

    /**
     * Prefers the live payload's action title text. Without a payload it reads the value setConfig
     * persisted, or an empty string if nothing was stored.
     */
    public String getConfigId() {
        if (this.config != null) {
            return this.config.action.titleText;
        }
        return AppUtils.getString(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), "");
    }

    public String getConfigName() {
        if (this.config != null) {
            return getConfig().token;
        }
        return "";
    }

    public long getConfigTimestamp() {
        if (this.config != null) {
            return getConfig().timestamp;
        }
        return 0;
    }

    public DataList.Layout getConfigFormat() {
        if (this.config != null && this.config.layout != null) {
            return this.config.layout;
        }
        return null;
    }
}
