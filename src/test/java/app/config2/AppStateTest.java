/*
 * Checks that AppState.init stores what SdkAccessor then exposes: the application, a main-looper
 * handler, the ready flag and the first-launch state. It also checks that the AppUtils preference
 * helpers round-trip their values, with an encoded string stored in a different form from a plain
 * one under the same key.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.device.AppUtils;
import app.facade.SdkAccessor;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    @Test
    public void appStateHoldsTheAppAndCountsTheFirstLaunch() throws Exception {
        // Clearing the cached firstLaunch makes init decide it again, so the first-launch
        // assertions hold even after other tests have run init.
        Field cached = AppState.class.getDeclaredField("firstLaunch");
        cached.setAccessible(true);
        cached.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);

        assertSame(app, SdkAccessor.getApplication());
        assertSame(Looper.getMainLooper(), SdkAccessor.getMainHandler().getLooper());
        assertTrue(AppState.isSdkReady());
        assertTrue(SdkAccessor.isFirstOpenToday());
        assertTrue(AppState.isFirstLaunch());
        assertFalse(AppUtils.getBoolean(app, "", true));

        // The activity is only built, not started; setCurrentActivity just has to store it.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppState.setCurrentActivity(activity);
        assertSame(activity, SdkAccessor.getCurrentActivity());
    }

    @Test
    public void encodedPrefsComeBackAsSavedAndPlainFormsShareOneStore() {
        Application app = RuntimeEnvironment.getApplication();
        // The value mixes "&", "=" and a non-ASCII letter, so the round trip tests more than plain
        // ASCII.
        AppUtils.saveEncodedString(app, "referrer", "utm_source=test&x=ü");
        assertEquals("utm_source=test&x=ü", AppUtils.getEncodedString(app, "referrer", ""));
        // Read through the plain getter, the same key returns the stored encoded form rather than
        // the original text.
        assertNotEquals("utm_source=test&x=ü", AppUtils.getString(app, "referrer", ""));
        assertEquals("fallback", AppUtils.getEncodedString(app, "missing", "fallback"));

        AppUtils.writeString(app, "plain", "value", false);
        assertEquals("value", AppUtils.readString(app, "plain", false));
        AppUtils.saveInt(app, "count", 3);
        assertEquals(3, AppUtils.getInt(app, "count", 0));
        assertEquals("", AppUtils.getMetaDataString(app, "absent"));
        assertEquals("b", AppUtils.parseJsonToMap("{\"a\":\"b\"}").get("a"));
        // Input that is not JSON gives an empty map instead of an exception.
        assertTrue(AppUtils.parseJsonToMap("not json").isEmpty());
    }
}
