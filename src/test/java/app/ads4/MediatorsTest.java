/*
 * Checks the two mediators, AuctionManager and VideoAdManager, through the units that sit over
 * them. Each test first nulls the singletons' private instances, so configure and loads start from
 * empty managers, and then initialises AppState. Where a test needs a chosen price, it wires
 * sources into a manager's private queue by reflection. Loads complete only when the main looper
 * runs, so readiness is checked before and after idling.
 */
package app.ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.adapter.AdLoadListener2;
import ads.adapter.RewardedAdapterBase;
import ads.adapter2.AdjustVideoAdapter;
import ads.adapter2.PrimaryAdUnit;
import adtypes.AdEventHandler;
import adtypes.AdUnit;
import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.config2.AppState;
import bidding.BiddingAdapter;

// The mediators show the best ready ad across their sources and report the best price; the
// units over them (AdjustVideoAdapter, PrimaryAdUnit) hand the events on as themselves.
@RunWith(RobolectricTestRunner.class)
public class MediatorsTest {
    /**
     * Shared by both tests' listeners and read in call order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void freshManagers() throws Exception {
        // Nulling the static "instance" field makes the next getInstance() build a new manager,
        // dropping ads kept by an earlier test.
        for (Class<?> c : new Class<?>[]{AuctionManager.class, VideoAdManager.class, BidQueue.class, AdManager.class,
                SessionManager.class, AdQueue.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        try {
            AppState.init(RuntimeEnvironment.getApplication());
        } catch (ClassCastException firstLaunchFlag) {
            // the app is kept before AppState stops at its first-launch flag (prefs key "")
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so an inherited field would not
        // be found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void auctionShowsTheBestPricedSource() throws Exception {
        AdManager.getInstance().configure(Map.of("", "x"));
        BidQueue queue = BidQueue.getInstance();
        // A price of 3 makes this bid the best-priced source the auction sees.
        BiddingAdapter bid = new BiddingAdapter(null, "", "p", "bidder", 3);
        bid.setListener((WaterfallListener) field(queue, "internalListener"));
        // The bid reports to the queue's own listeners, as one the queue had made itself would.
        bid.setLoadListener((AdLoadListener2) field(queue, "loadListener"));
        ((List<RewardedAdapterBase>) field(queue, "pendingBids")).add(bid);
        queue.loadNext();

        AdjustVideoAdapter unit = new AdjustVideoAdapter(null, "p");
        unit.setListener(new WaterfallListener() {
            @Override
            public void onOpened(WaterfallAd ad) {
                // Records whether the event names the unit itself, and which network the unit
                // reports.
                events.add("opened " + (ad == unit) + " " + ad.getNetworkName());
            }

            @Override
            public void onClosed(WaterfallAd ad) {
                events.add("closed " + (ad == unit) + " " + ad.getNetworkName());
            }
        });
        AuctionManager.getInstance().setConfig(Map.of("", "x"));
        unit.prepare();
        // The load finishes on the main looper, so nothing is ready before idling.
        assertFalse(unit.isReady());
        idle();
        assertTrue(AuctionManager.getInstance().hasNetworkItem() && unit.isReady());
        assertEquals(3.0, unit.getPrice(), 0);

        unit.show(null, "p");
        // The events name the unit, yet the network is that of the bid shown through it.
        assertEquals(List.of("opened true bidder", "closed true bidder"), events);
        // The shown bid is used up until it loads again.
        assertFalse(bid.isReady());
    }

    // The native network here reports no score, so the best price is 0; the bigo splash fallback
    // never loads (its connectivity service name is a hidden string, "").
    @Test
    public void videoManagerShowsItsReadyUnit() {
        // Starts the session with an app id and placement before the manager is configured.
        SessionManager.getInstance().start(Map.of(SessionManager.KEY_APP_ID, "a", SessionManager.KEY_PLACEMENT_ID, "p"));
        PrimaryAdUnit unit = new PrimaryAdUnit(null, "p");
        unit.setListener(new AdEventHandler() {
            @Override
            public void onOpened(AdUnit u) {
                events.add("opened " + (u == unit));
            }

            @Override
            public void onClosed(AdUnit u) {
                events.add("closed " + (u == unit));
            }
        });
        VideoAdManager.getInstance().configure(Map.of("", "x"));
        unit.prepare();
        assertTrue(VideoAdManager.getInstance().hasNetworkAd());
        assertFalse(unit.isLoaded());
        idle();
        assertTrue(unit.isLoaded());
        assertEquals(0.0, unit.getPrice(), 0);

        // Open and close are both heard before show returns, and the unit stays spent until idling
        // runs its reload.
        unit.show();
        assertEquals(List.of("opened true", "closed true"), events);
        assertFalse(unit.isLoaded());
        idle();
        assertTrue(unit.isLoaded());
    }

    /**
     * Runs the main looper's pending tasks, where loads and reloads complete.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
