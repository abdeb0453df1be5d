/*
 * Drives the SCAR signal collectors and ScarInterstitialAdapter end to end. A collector stores a
 * QueryInfo in a SignalQueue under its placement, and the adapter loads and shows from that
 * QueryInfo. Every callback is written to one event list, so each test checks both which handlers
 * fired and in what order. Collection and loading finish synchronously, so results are read right
 * after each call. The failure cases check that missing input reaches the error handler rather
 * than the load listener.
 */
package app.ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b;
import com.unity3d.scar.adapter.common.c;
import com.unity3d.scar.adapter.common.d;
import com.unity3d.scar.adapter.common.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.core.AdInfo;
import app.query.SignalProvider;
import app.signal.GmaSignalRetriever;
import signals.SignalQueue;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {
    /**
     * Shared by all the handlers below in call order; cleared when a test moves to its next step.
     */
    private final List<String> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records collection results with the signal text or the error message.
     */
    private final b signals = new b() {
        @Override
        public void onSignalsCollected(String signal) {
            events.add("signal " + signal);
        }

        @Override
        public void onSignalsCollectionFailed(String error) {
            events.add("failed " + error);
        }
    };
    /**
     * Only the error code is recorded, and tests compare it with c.NO_QUERY_INFO and c.NOT_LOADED.
     */
    private final d errors = error -> events.add("error " + error.code);
    /**
     * Records each ad lifecycle callback; the listener passed to load() is recorded apart, as
     * "listener loaded".
     */
    private final g unity = new g() {
        public void onAdLeftApplication() {
            events.add("left");
        }

        public void onAdClicked() {
            events.add("clicked");
        }

        public void onAdClosed() {
            events.add("closed");
        }

        public void onAdFailedToLoad(int code, String message) {
            events.add("failedToLoad " + code + " " + message);
        }

        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onAdOpened() {
            events.add("opened");
        }
    };

    @Test
    public void collectedSignalLoadsAndShowsTheInterstitial() {
        SignalQueue<QueryInfo> queue = new SignalQueue<>();
        // true asks for an interstitial signal; the last argument runs once collection ends.
        new GmaSignalRetriever(queue).collectSignal(context, "placement-1", true, signals, () -> events.add("done"));
        QueryInfo info = queue.get("placement-1");
        assertNotNull(info);
        // The signal is reported before the completion callback.
        assertEquals(List.of("signal " + info.getQuery(), "done"), events);
        assertTrue(info.getQuery().startsWith("interstitial:"));

        events.clear();
        ScarInterstitialAdapter adapter = new ScarInterstitialAdapter(context, info, new AdInfo("placement-1", "interstitial", "unit-1", null, null), errors, unity);
        // The adapter's own handler hears the load before the listener given to load().
        adapter.load(() -> events.add("listener loaded"));
        // Showing opens and closes at once, so the full sequence can be checked right away.
        adapter.show(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(List.of("loaded", "listener loaded", "opened", "closed"), events);
    }

    @Test
    public void secondCollectorAsksForRewardedSignals() {
        SignalQueue<QueryInfo> queue = new SignalQueue<>();
        // false asks for a rewarded signal instead.
        new SignalProvider(queue).collectSignal(context, "placement-2", false, signals, () -> events.add("done"));
        assertTrue(queue.get("placement-2").getQuery().startsWith("rewarded:"));
        // Index 0 holds the signal and index 1 the completion.
        assertEquals("done", events.get(1));
    }

    @Test
    public void collectionWithoutPlacementFailsAndEnds() {
        new GmaSignalRetriever(new SignalQueue<>()).collectSignalNoPlacement(context, true, signals, () -> events.add("done"));
        new SignalProvider(new SignalQueue<>()).collectSignalNoPlacement(context, true, signals, () -> events.add("done"));
        // Given no placement, each collector fails with its own message and still runs the
        // completion callback.
        assertEquals(List.of("failed GMA v2000 - SCAR signal retrieval without a placementId not relevant", "done",
                "failed GMA v1920 - SCAR signal retrieval required a placementId", "done"), events);
    }

    @Test
    public void missingQueryInfoFailingLoadAndShowBeforeLoadReachTheHandlers() {
        // Without QueryInfo, load reports NO_QUERY_INFO and never calls its listener.
        new ScarInterstitialAdapter(context, null, new AdInfo("p", "interstitial", "unit", null, null), errors, unity).load(() -> events.add("listener loaded"));
        assertEquals(List.of("error " + c.NO_QUERY_INFO), events);

        events.clear();
        SignalQueue<QueryInfo> queue = new SignalQueue<>();
        new GmaSignalRetriever(queue).collectSignal(context, "p", true, signals, () -> { });
        // The two-argument AdInfo gives no unit id; the load then fails with code 1, and the later
        // show reports NOT_LOADED.
        ScarInterstitialAdapter noUnit = new ScarInterstitialAdapter(context, queue.get("p"), new AdInfo("p", "interstitial"), errors, unity);
        noUnit.load(() -> events.add("listener loaded"));
        noUnit.show(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(List.of("signal " + queue.get("p").getQuery(), "failedToLoad 1 SCAR ad failed to load", "error " + c.NOT_LOADED), events);
    }
}
