/*
 * Follows the app-open ad from the first foreground to a return: AppOpenAd and UnitFallback get
 * the same unit id and recording listeners, and MediationSdk is started with AppLovin and a config
 * mapping "" to that unit. The first onActivityStarted only loads, so showAppOpenAds leaves the
 * listener empty; after pause, the next start shows the ad, both listeners hear opened then
 * closed, and an ad is ready again.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.MaxStandIn;
import com.miterix.fyber.display.MediationSdk;

import app.config2.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void loadsAtFirstForegroundAndShowsWhenTheAppComesBack() {
        MaxStandIn.failLoads = 0;
        MaxStandIn.clickOnShow = false;
        MaxStandIn.networkName = "AppLovin";
        MaxStandIn.revenue = 0.004;
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        RecordingListener fallbackListener = new RecordingListener();
        // The units this test loads, without the ads an earlier test's foreground may have left loaded.
        AppOpenAd.getInstance().setAdUnitIdAndReset("app-open-unit");
        UnitFallback.getInstance().setAdUnitIdAndReset("app-open-unit");
        AppOpenAd.getInstance().setEventListener(listener);
        UnitFallback.getInstance().setListener(fallbackListener);
        try {
            AppState.init(app);
        } catch (ClassCastException firstLaunchFlag) {
            // AppState.init takes the application, then stops at its first-launch flag (prefs key "")
        }
        MediationSdk.initAppLovin(activity);
        MediationSdk.initWithConfigFlag(app, Collections.singletonMap("", "app-open-unit"), false);

        MediationSdk.onActivityStarted(activity);
        MediationSdk.showAppOpenAds();
        assertTrue(AppOpenAd.getInstance().isReady());
        // Here the 0.004 revenue set on MaxStandIn comes back as a price of 4.0, a factor of 1000.
        assertEquals(4.0, UnitFallback.getInstance().getPrice(), 1e-9);
        assertTrue(listener.events.isEmpty());

        // After pause the following start counts as the app coming back, so showAppOpenAds now
        // shows the loaded ad.
        MediationSdk.pause();
        MediationSdk.onActivityStarted(activity);
        MediationSdk.showAppOpenAds();
        assertEquals(Arrays.asList("opened ", "closed "), listener.events);
        assertEquals(Arrays.asList("opened ", "closed "), fallbackListener.events);
        // Ready again after the close, so another ad was loaded once the shown one closed.
        assertTrue(AppOpenAd.getInstance().isReady());
    }
}
