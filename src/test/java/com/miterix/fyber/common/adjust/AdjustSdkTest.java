/*
 * Checks AdjustSdk against the Adjust classes on the test classpath, which expose their config,
 * pause state and a static list of tracked events. One test covers start-up with the app token,
 * OAID reading, forwarding of attribution to the listener, and pause and resume. The other covers
 * events sent under the tokens given by saveParams.
 */
package com.miterix.fyber.common.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.oaid.AdjustOaid;

import app.config2.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdjustSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // trackedEvents is static, so each test counts only its own events.
        Adjust.trackedEvents.clear();
        try {
            AppState.init(app);
        } catch (ClassCastException firstLaunchFlag) {
            // AppState.init takes the application, then stops at its first-launch flag: that prefs key
            // is "" and already holds the day's timestamp
        }
    }

    @Test
    public void startsWithTheTokenAndStoresAndReportsTheAttribution() {
        List<AdjustAttribution> heard = new ArrayList<>();
        // The listener is set before initialize, and a later Adjust.attributionChanged hands the
        // very same attribution object on to it.
        AdjustSdk.setAttributionListener(heard::add);
        AdjustSdk.initialize(app, "app-token");
        assertEquals("app-token", Adjust.getConfig().appToken);
        // initialize also starts OAID reading.
        assertTrue(AdjustOaid.isReading());

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook Installs";
        Adjust.attributionChanged(attribution);

        assertSame(attribution, heard.get(0));
        // resume and pause switch Adjust's paused flag, so the flag follows the last call.
        AdjustSdk.resume();
        assertFalse(Adjust.isPaused());
        AdjustSdk.pause();
        assertTrue(Adjust.isPaused());
    }

    @Test
    public void mappedEventsAndRevenueAreSentUnderTheirTokens() {
        Map<String, String> tokens = new HashMap<>();
        tokens.put("level_up", "lvl123");
        tokens.put("purchase", "buy456");
        AdjustSdk.initialize(app, "app-token");
        // saveParams maps event names to Adjust tokens, and each track call looks its name up in
        // this map.
        AdjustSdk.saveParams(tokens);

        assertTrue(AdjustSdk.trackEvent("level_up"));
        assertTrue(AdjustSdk.trackRevenue("purchase", 1.99, "USD"));
        assertTrue(AdjustSdk.trackMappedEventWithOrder("purchase", 4.99, "EUR", "order-7"));
        // An unmapped name returns false and sends nothing, so four calls give three tracked
        // events.
        assertFalse(AdjustSdk.trackEvent("not_mapped"));

        assertEquals(3, Adjust.trackedEvents.size());
        // A plain event has no revenue. The revenue call carries its amount and currency, and the
        // order call adds the order id.
        AdjustEvent plain = Adjust.trackedEvents.get(0);
        assertEquals("lvl123", plain.eventToken);
        assertNull(plain.revenue);
        AdjustEvent revenue = Adjust.trackedEvents.get(1);
        assertEquals("buy456", revenue.eventToken);
        assertEquals(1.99, revenue.revenue, 1e-9);
        assertEquals("USD", revenue.currency);
        assertEquals("order-7", Adjust.trackedEvents.get(2).orderId);
    }
}
