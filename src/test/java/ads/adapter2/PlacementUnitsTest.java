/*
 * Robolectric tests for four placement units over the app.ads4 managers: direct, local, video and
 * composite. Each test builds a unit with a null activity and drains the main looper where loads
 * and callbacks are posted. It then compares the recorded events and readiness before and after a
 * show.
 */
package ads.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adtypes.AdEventHandler;
import adtypes.AdListener;
import adtypes.AdUnit;
import adtypes.BidAd;
import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.ads4.AdManager;
import app.ads4.SessionManager;

// Each placement unit forwards its manager's events to its own listener, as itself.
@RunWith(RobolectricTestRunner.class)
public class PlacementUnitsTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Runs everything posted to the main looper; the tests call this wherever a load or callback
     * must arrive before an assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void directUnitForwardsAndStaysUsedUntilItLoads() {
        DirectAdapter unit = new DirectAdapter(null, "p");
        unit.setListener(new AdListener() {
            @Override
            public void onLoaded(BidAd ad) {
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
        // Ready before any listener call is recorded, so the initial fill is not among the events.
        assertTrue(unit.isReady());
        unit.show(null, "p");
        idle();
        // The loaded event after the close does not make the unit ready again; only the explicit
        // load below does.
        assertEquals(List.of("opened true", "closed true", "loaded true"), events);
        assertFalse(unit.isReady());
        unit.load();
        assertTrue(unit.isReady());
    }

    @Test
    public void localUnitShowsThroughTheNetworkManager() {
        // Configures the shared network manager with one entry before the local unit is built.
        AdManager.getInstance().configure(Map.of("", "x"));
        // The listener is set on the manager, not on the unit, so an opened event proves the show
        // went through the manager.
        AdManager.getInstance().setListener(new WaterfallListener() {
            @Override
            public void onOpened(WaterfallAd ad) {
                events.add("opened");
            }
        });
        LocalAdapter unit = new LocalAdapter(null, "p");
        // The load is posted, so the unit becomes ready only after the looper is drained.
        assertFalse(unit.isReady());
        idle();
        assertTrue(unit.isReady());
        unit.show(null, "p");
        assertEquals(List.of("opened"), events);
        // The unit keeps the placement it was built with.
        assertEquals("p", unit.getPlacement());
    }

    @Test
    public void videoUnitForwardsTheSessionManagersEvents() {
        // The session manager is started with both keys it defines before the video unit is built,
        // so the unit's load can succeed.
        SessionManager.getInstance().start(Map.of(SessionManager.KEY_APP_ID, "a", SessionManager.KEY_PLACEMENT_ID, "p"));
        VideoAdapter unit = new VideoAdapter(null, "p");
        unit.setListener(new AdEventHandler() {
            @Override
            public void onLoaded(AdUnit u) {
                events.add("loaded " + (u == unit));
            }

            @Override
            public void onOpened(AdUnit u) {
                events.add("opened " + (u == unit));
            }

            @Override
            public void onClosed(AdUnit u) {
                events.add("closed " + (u == unit));
            }
        });
        assertFalse(unit.isReady());
        idle();
        assertTrue(unit.isReady());
        unit.show();
        // Showing makes the unit unready at once; the reload arrives only when the looper runs.
        assertFalse(unit.isReady());
        idle();
        // There are two loaded events: the first from the initial load and the second from the
        // reload after the close.
        assertEquals(List.of("loaded true", "opened true", "closed true", "loaded true"), events);
        assertTrue(unit.isReady());
    }

    // Fallback: with nothing pending in the bid queue, the composite unit shows the fallback ads.
    @Test
    public void compositeUnitFallsBackWhenTheBidQueueIsEmpty() throws Exception {
        // Nulls the bid queue's private static instance by reflection, so no bids left by earlier
        // tests remain.
        java.lang.reflect.Field queue = app.ads4.BidQueue.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        CompositeAdapter unit = new CompositeAdapter(null, "p");
        unit.setListener(new WaterfallListener() {
            @Override
            public void onOpened(WaterfallAd ad) {
                events.add("opened " + (ad == unit));
            }

            @Override
            public void onClosed(WaterfallAd ad) {
                events.add("closed " + (ad == unit));
            }
        });
        // Ready even though the bid queue is empty, because the fallback ads are ready.
        assertTrue(unit.isReady());
        unit.show(null, "p");
        idle();
        assertEquals(List.of("opened true", "closed true"), events);
        // Unlike the video unit, nothing reloads after the close, so the composite unit stays
        // unready.
        assertFalse(unit.isReady());
    }
}
