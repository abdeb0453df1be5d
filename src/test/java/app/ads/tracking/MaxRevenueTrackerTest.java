/*
 * Shows an interstitial through InterstitialAdWrapper against MaxStandIn, set to fill with a fixed
 * network and revenue, and checks where the paid revenue goes. Adjust's recorded ad revenue and
 * events, and the relay listener given to MediationSdk, are captured in lists that setup empties,
 * so counts start from zero in each test. Revenue reaches Adjust as an AdjustAdRevenue only while
 * the session key is "", while the three mapped Adjust events and three relays to the game happen
 * in either session.
 */
package app.ads.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxStandIn;
import com.miterix.fyber.common.adjust.AdjustSdk;
import com.miterix.fyber.display.MediationSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config2.AppState;

@RunWith(RobolectricTestRunner.class)
public class MaxRevenueTrackerTest {
    private final List<String> relayed = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        // No load fails, no click happens on show, and network and revenue are fixed, so the
        // tracked revenue can be compared field by field.
        MaxStandIn.failLoads = 0;
        MaxStandIn.clickOnShow = false;
        MaxStandIn.networkName = "Vungle";
        MaxStandIn.revenue = 0.003;
        Adjust.trackedAdRevenue.clear();
        Adjust.trackedEvents.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationSdk.setListener(relayed::add);
        try {
            AppState.init(RuntimeEnvironment.getApplication());
        } catch (ClassCastException firstLaunchFlag) {
            // AppState.init takes the application, then stops at its first-launch flag (prefs key "")
        }
        AdjustSdk.initialize(RuntimeEnvironment.getApplication(), "app-token");
        // Maps the "" key to one event token, which is why the loop below finds ad-event-token on
        // each tracked Adjust event.
        AdjustSdk.saveParams(Collections.singletonMap("", "ad-event-token"));
    }

    private void showInterstitial() {
        InterstitialAdWrapper interstitial = new InterstitialAdWrapper("inter-revenue", activity);
        interstitial.loadInterstitial();
        interstitial.showAdWithActivity(activity, "menu");
    }

    @Test
    public void paidRevenueGoesToAdjustEventsAndTheGame() {
        MediationSdk.setSessionKey("");
        showInterstitial();

        assertEquals(1, Adjust.trackedAdRevenue.size());
        AdjustAdRevenue revenue = Adjust.trackedAdRevenue.get(0);
        assertEquals(0.003, revenue.revenue, 1e-9);
        assertEquals("Vungle", revenue.adRevenueNetwork);
        assertEquals("inter-revenue", revenue.adRevenueUnit);
        assertEquals("menu", revenue.adRevenuePlacement);
        // display, revenue and close each send the mapped Adjust event and relay to the game
        assertEquals(3, Adjust.trackedEvents.size());
        for (AdjustEvent event : Adjust.trackedEvents) assertEquals("ad-event-token", event.eventToken);
        assertEquals(3, relayed.size());
    }

    @Test
    public void noAdjustAdRevenueOutsideTheDefaultSession() {
        MediationSdk.setSessionKey("another-session");
        showInterstitial();
        // Puts the default session key back so later tests do not run in another-session.
        MediationSdk.setSessionKey("");

        assertTrue(Adjust.trackedAdRevenue.isEmpty());
        assertEquals(3, relayed.size());
    }
}
