/*
 * Checks RewardedAdManager and its copy RewardedAd. The tests cover the price and network the ad
 * reports, the reward reaching the listener, and a show that does nothing while a retried load is
 * pending. Load results come synchronously from MaxStandIn's static switches, which are reset
 * before each test.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.applovin.mediation.MaxStandIn;
import com.miterix.fyber.display.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {
    private final RecordingListener listener = new RecordingListener();
    private Activity activity;

    @Before
    public void start() {
        MaxStandIn.failLoads = 0;
        MaxStandIn.clickOnShow = false;
        MaxStandIn.networkName = "AppLovin";
        MaxStandIn.revenue = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.setActivity(activity);
    }

    @Test
    public void rewardAndRevenueReachTheListener() {
        MaxStandIn.networkName = "Mintegral";
        MaxStandIn.revenue = 0.0025;
        RewardedAdManager manager = RewardedAdManager.getInstance().setListener(listener);
        manager.setAdUnitId("rewarded-show");

        // The reported revenue is scaled by 1000: 0.0025 becomes 2.5.
        assertEquals(2.5, manager.getPrice(), 1e-9);
        assertEquals("Mintegral", manager.getNetworkName());
        manager.show(activity, "double_coins");

        // Unlike the interstitial, the close reaches the listener here before the reload's
        // "loaded".
        assertEquals(Arrays.asList("loaded", "opened double_coins", "rewarded double_coins",
                "closed double_coins", "loaded"), listener.events);
    }

    @Test
    public void secondCopyShowsNothingUntilItsRetriedLoadSucceeds() throws Exception {
        RewardedAd rewarded = RewardedAd.getInstance().setListener(listener);
        // The first retry waits a second; an earlier test's failed loads may have left it longer.
        Field retryAttempt = RewardedAd.class.getDeclaredField("retryAttempt");
        // The field is private, so reflection opens it before resetting the count to zero.
        retryAttempt.setAccessible(true);
        retryAttempt.set(rewarded, 0);
        // Only the first load fails, so the one-second retry succeeds.
        MaxStandIn.failLoads = 1;
        rewarded.setAdUnitId("rewarded-copy");
        rewarded.show(activity, "chest");
        // The failed load leaves nothing to show, so the show emitted no events.
        assertFalse(rewarded.isReady("chest"));
        assertEquals(Arrays.asList("failed"), listener.events);

        // Advancing one second runs the retry, which loads.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rewarded.show(activity, "chest");
        assertEquals(Arrays.asList("failed", "loaded", "opened chest", "rewarded chest", "closed chest", "loaded"),
                listener.events);
    }
}
