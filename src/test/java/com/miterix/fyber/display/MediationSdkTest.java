/*
 * Tests how MediationSdk starts the AppLovin SDK and hands ad unit ids to the rewarded,
 * interstitial and fallback managers, using an AppLovinSdk test double and Robolectric's main
 * looper. The user id is read from the app's preferences under user_id. One test stores it before
 * the start; the other stores it only after the start, to show that a check repeated every two
 * seconds picks it up.
 */
package com.miterix.fyber.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.MaxStandIn;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.ads3.InterstitialAdManager;
import app.ads3.RewardedAd;
import app.ads3.RewardedAdManager;
import app.ads3.WaterfallFallback;
import app.config2.AppState;
import app.device.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MediationSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private AppLovinSdk appLovin;

    @Before
    public void start() {
        try {
            AppState.init(app);
        } catch (ClassCastException firstLaunchFlag) {
            // AppState.init takes the application, then stops at its first-launch flag (prefs key "")
        }
        // Resets the static failLoads counter to 0 and clears the SDK's user identifier before
        // each test.
        MaxStandIn.failLoads = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appLovin = AppLovinSdk.getInstance(app);
        appLovin.setUserIdentifier(null);
    }

    @Test
    public void startsAppLovinWithTheUserIdAndHandsTheConfigUnitsToTheManagers() {
        AppUtils.putString(app, "user_id", "player-42");
        MediationSdk.initAppLovin(activity);
        assertTrue(appLovin.isInitialized());
        assertEquals("player-42", appLovin.getUserIdentifier());

        // The config map pairs a key with a unit id; after this call each of the four managers
        // checked below reports ready for that key.
        MediationSdk.initWithConfigFlag(app, Collections.singletonMap("", "unit-from-config"), false);
        assertTrue(RewardedAdManager.getInstance().isReady(""));
        assertTrue(RewardedAd.getInstance().isReady(""));
        assertTrue(InterstitialAdManager.getInstance().isReady(""));
        assertTrue(WaterfallFallback.getInstance().isReady(""));
    }

    @Test
    public void userIdIsSetOnceItIsThereCheckedEveryTwoSeconds() {
        MediationSdk.initAppLovin(activity);
        // Two seconds pass with no user_id stored, so no identifier is set.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(appLovin.getUserIdentifier());

        AppUtils.putString(app, "user_id", "late-player");
        // The id is stored after the check at two seconds. At 1999 ms later the next check has not
        // run yet; one more millisecond reaches the four-second mark, where it runs and sets the
        // id.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(appLovin.getUserIdentifier());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("late-player", appLovin.getUserIdentifier());
    }
}
