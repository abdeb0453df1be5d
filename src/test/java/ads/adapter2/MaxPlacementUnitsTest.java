/*
 * Each test resets MaxStandIn's static switches and the context holder, builds one unit over a
 * shared MAX manager singleton, and sets the unit id that starts a load. It then checks the
 * readiness, price and event order the unit's listener sees. The hybrid test makes the rewarded
 * load fail so the interstitial has to cover the show.
 */
package ads.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.MaxStandIn;
import com.miterix.fyber.display.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adtypes.AdListener;
import adtypes.BidAd;
import adtypes.InterstitialPlacementAd;
import adtypes.PlacementListener;
import app.ads3.InterstitialAdManager;
import app.ads3.RewardedAd;
import app.ads3.RewardedAdManager;

// The units over the MAX managers hand the managers' events on as themselves, and the hybrid
// unit reports its fallback to the interstitial.
@RunWith(RobolectricTestRunner.class)
public class MaxPlacementUnitsTest {
    /**
     * Listeners append to this list, so each test can assert the full order of events.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * Shared by the sponsored and hybrid tests; it records the placement on open and the fallback
     * flag.
     */
    private final PlacementListener placementEvents = new PlacementListener() {
        @Override
        public void onOpened(InterstitialPlacementAd ad) {
            events.add("opened " + ad.getPlacement());
        }

        @Override
        public void onClosed(InterstitialPlacementAd ad) {
            events.add("closed");
        }

        @Override
        public void onFallback(InterstitialPlacementAd ad, boolean fallback) {
            events.add("fallback " + fallback);
        }
    };

    @Before
    public void start() {
        // These switches are static and survive from one test to the next, so each run restores no
        // forced load failures, no click on show and zero revenue.
        MaxStandIn.failLoads = 0;
        MaxStandIn.clickOnShow = false;
        MaxStandIn.revenue = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any unit is built, so code that reads ContextHolder sees this activity.
        ContextHolder.setActivity(activity);
    }

    @Test
    public void trackedUnitForwardsTheRewardedManager() {
        TrackedAdapter unit = new TrackedAdapter(activity, "p");
        unit.setListener(new AdListener() {
            @Override
            public void onLoaded(BidAd ad) {
                // ad == unit checks that the unit passes itself, not the manager's ad, to its
                // listener.
                events.add("loaded " + (ad == unit));
            }

            @Override
            public void onOpened(BidAd ad) {
                events.add("opened " + (ad == unit));
            }

            @Override
            public void onClosed(BidAd ad) {
                events.add("closed " + (ad == unit));
            }
        });
        // Set before the unit id so the load it starts carries this revenue. The unit reports it
        // as a price of 2.0, which is 0.002 times 1000.
        MaxStandIn.revenue = 0.002;
        // Setting the unit id on the manager singleton starts the load that the unit reports as
        // loaded.
        RewardedAdManager.getInstance().setAdUnitId("tracked-unit");
        assertTrue(unit.isReady());
        assertEquals(2.0, unit.getPrice(), 1e-9);

        unit.show(activity, "p");
        // The final loaded event is the reload after the close.
        assertEquals(List.of("loaded true", "opened true", "closed true", "loaded true"), events);
    }

    @Test
    public void sponsoredUnitForwardsTheInterstitialAndFinishes() {
        SponsoredAdapter unit = new SponsoredAdapter(activity, "p");
        unit.setListener(placementEvents);
        InterstitialAdManager.getInstance().setAdUnitId("sponsored-unit");
        // show returns true, and the opened event reports the placement passed here, level, not
        // the unit's own p.
        assertTrue(unit.show(activity, "level"));
        assertEquals(List.of("opened level", "closed"), events);
        // After a single show the sponsored unit reports itself disabled.
        assertTrue(unit.isDisabled());
    }

    @Test
    public void hybridUnitFallsBackToTheInterstitial() {
        HybridAdapter unit = new HybridAdapter(activity, "p");
        unit.setListener(placementEvents);
        // With one load failure set before the rewarded unit id, the rewarded load fails while the
        // interstitial load that follows succeeds.
        MaxStandIn.failLoads = 1;
        RewardedAd.getInstance().setAdUnitId("hybrid-rewarded");
        InterstitialAdManager.getInstance().setAdUnitId("hybrid-interstitial");
        assertFalse(RewardedAd.getInstance().isReady("p"));
        // The hybrid unit is ready through the interstitial even though the rewarded ad is not.
        assertTrue(unit.isReady("p"));

        assertTrue(unit.show(activity, "p"));
        // The fallback event, carrying true, is the first thing the listener hears.
        assertEquals("fallback true", events.get(0));
    }
}
