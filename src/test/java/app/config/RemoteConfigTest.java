/*
 * Saves a settings JSON through RemoteConfig and checks that the getters read back typed values,
 * fall back to defaults for missing keys, and reach the nested app id and timeout scale.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.config2.AppState;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void savedSettingsAreReadBackByTheGetters() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        // Clearing the cache makes the getters read what saveSettings just stored, not a config
        // cached earlier.
        Field cached = RemoteConfig.class.getDeclaredField("cachedConfig");
        cached.setAccessible(true);
        cached.set(RemoteConfig.getInstance(), null);

        // Every key the code looks up is a hidden string, which is "": the settings sit under "".
        JSONObject config = new JSONObject()
                .put("", "v1")
                .put("status", "ok")
                .put("extras", new JSONObject().put("volume", "0.5").put("ads_on", "true").put("label", "gold")
                        .put("vip", 1).put("ads_off", "false"))
                .put("token", new JSONObject().put("value", "app-7"))
                .put("scale", new JSONObject().put("factor", 30));
        // The config is wrapped twice before saving, which is the nesting that saveSettings
        // unwraps.
        RemoteConfig.getInstance().saveSettings(new JSONObject().put("", new JSONObject().put("", config)).toString());

        RemoteConfig remote = RemoteConfig.getInstance();
        // Values stored as strings are parsed: "0.5" becomes 0.5f and "true" becomes true, and the
        // number 1 under "vip" also counts as true.
        assertEquals(0.5f, remote.getFloat("volume", 0f), 0f);
        assertTrue(remote.getBoolean("ads_on"));
        assertFalse(remote.getBoolean("missing"));
        assertTrue(remote.getBoolean("vip"));
        // A stored "false" wins over the default of true passed in.
        assertFalse(remote.getBoolean("ads_off", true));
        assertEquals("gold", remote.getString("label", ""));
        assertEquals("none", remote.getString("missing", "none"));
        assertEquals("app-7", remote.getAppId());
        // The integer factor 30 comes back as the float 30f.
        assertEquals(30f, remote.getTimeoutScale(), 0f);
    }
}
