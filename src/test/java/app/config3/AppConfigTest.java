package app.config3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppState;
import app.config2.SdkConstants;
import app.device.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    // The defaults and the override names are hidden strings that read as "" here. Stored overrides
    // drop empty keys, so none holds the "" names the refresh asks for and the defaults stand.
    @Test
    public void refreshKeepsTheDefaultsWhenTheOverridesLackTheirNames() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.saveEncodedString(app, "", "{\"id\":\"stored-id\",\"token\":\"stored-token\"}");

        AppConfig config = AppConfig.getInstance();
        config.refreshConfig();

        assertEquals("", config.getAppKey());
        assertEquals("", config.getAdjustToken());
        assertEquals("", config.getPublishKey());
        assertEquals("", config.getRegion());
        assertEquals("", config.getPlatform());
        assertNull(config.getExtras());
        assertArrayEquals(SdkConstants.fallbackHosts, config.getTags());

        config.saveToken("new-token");
        assertEquals("new-token", AppUtils.getEncodedString(app, "", ""));
    }
}
