package params;

import android.text.TextUtils;

import java.util.Map;

import app.config2.AppState;
import app.device.AppUtils;

/** The ad parameters of the remote config, kept as JSON, with a fallback when the config has none. */
public class ParamStore {
    private static final String PARAMS_KEY = "remote_params";
    private static final String FALLBACK_KEY = "remote_params_fallback";
    private static final ParamStore instance = new ParamStore();

    public static ParamStore getInstance() {
        return instance;
    }

    public void saveMap(String json) {
        AppUtils.putString(AppState.getApplication(), PARAMS_KEY, json);
    }

    public void setFallback(String json) {
        AppUtils.putString(AppState.getApplication(), FALLBACK_KEY, json);
    }

    /** The saved parameters, else the fallback; null when neither is there. */
    public Map<String, String> getParams() {
        String json = AppUtils.getString(AppState.getApplication(), PARAMS_KEY, "");
        if (TextUtils.isEmpty(json)) {
            json = AppUtils.getString(AppState.getApplication(), FALLBACK_KEY, "");
        }
        return TextUtils.isEmpty(json) ? null : AppUtils.parseJsonToMap(json);
    }
}
