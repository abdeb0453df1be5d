/*
 * Checks how EventReporter sends purchase amounts, JSON events and pending return-visit events to
 * Adjust, using the event-name-to-token map saved in AdjustSdk. Each test sets up AppState and
 * Adjust with a revenue token, and clears the recorded Adjust events first.
 */
package app.events2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.miterix.fyber.common.adjust.AdjustSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import ads2.ReturnVisitTracker;
import app.config2.AppState;
import app.device.AppUtils;

// The event names that map to Adjust tokens and the JSON fields are hidden strings that read as ""
// here, so the token map and the input use "".
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private Application app;
    /**
     * Adding to the map has no effect until it is passed to saveParams again.
     */
    private final Map<String, String> tokens = new HashMap<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AdjustSdk.initialize(app, "app-token");
        tokens.put("", "revenue-token");
        AdjustSdk.saveParams(tokens);
        Adjust.trackedEvents.clear();
    }

    @Test
    public void highAmountAddsTheOneTimeEvent() {
        new EventReporter().trackEvent("purchase", 2.0, "USD");
        assertEquals(1, Adjust.trackedEvents.size());

        new EventReporter().trackEvent("purchase", 12.0, "USD");
        // 2.0 sent one event, and 12.0 sends two more (the purchase and the one-time event), so
        // all three carry the revenue token.
        assertEquals(3, Adjust.trackedEvents.size());
        for (AdjustEvent event : Adjust.trackedEvents) {
            assertEquals("revenue-token", event.eventToken);
        }
    }

    @Test
    public void jsonEventGoesToItsMappedToken() {
        tokens.put("level_up", "level-token");
        AdjustSdk.saveParams(tokens);
        new EventReporter().trackJsonEvent("level_up", "{\"\":3.5}");
        // A name missing from the token map sends nothing, while the mapped name's event carries
        // 3.5 as its revenue.
        new EventReporter().trackJsonEvent("unmapped", "{\"\":3.5}");

        assertEquals(1, Adjust.trackedEvents.size());
        AdjustEvent event = Adjust.trackedEvents.get(0);
        assertEquals("level-token", event.eventToken);
        assertEquals(3.5, event.revenue, 0.0);
    }

    @Test
    public void returnOnALaterDayWaitsForItsTokenAndIsSentWhenPending() {
        // Days since the epoch in UTC, so storing today - 1 makes this start count as a return on
        // a later day.
        long today = System.currentTimeMillis() / (24 * 60 * 60 * 1000L);
        AppUtils.putLong(app, "return_visit_last_day", today - 1);
        ReturnVisitTracker.getInstance().onAppStart();
        // No token is mapped yet for the return visit, so onAppStart sends nothing and the event
        // stays pending.
        assertTrue(Adjust.trackedEvents.isEmpty());

        tokens.put("return_visit", "return-token");
        AdjustSdk.saveParams(tokens);
        new EventReporter().sendPending();
        // The second sendPending sends nothing more, because the pending event goes out once.
        new EventReporter().sendPending();
        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals("return-token", Adjust.trackedEvents.get(0).eventToken);
    }
}
