/*
 * Checks, under Robolectric, how the analytics tracker turns ad revenue, purchase revenue, JSON
 * events and the push token into calls on the recording Firebase, Adjust and event-log test
 * doubles. Each test starts from a fresh tracker singleton, with Adjust set up with a revenue
 * token and both recorded event lists emptied. The teardown clears the push token, resets the
 * publish SDK and removes the log recorder, so state set in one test does not reach the next.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.miterix.fyber.common.adjust.AdjustSdk;
import com.miterix.fyber.common.log.EventLogRecorder;
import com.miterix.fyber.common.publish.PublishSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import app.config2.AppState;
import payload.JsonPayload;

// Event names, parameter names and the revenue field are hidden strings that read as "" here, so
// the input puts its revenue under "" and most events come out named "".
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private Application app;
    private AnalyticsTracker tracker;

    @Before
    public void start() throws Exception {
        // Setting the private singleton field to null makes getInstance build a new tracker, so
        // thresholds loaded by updateConfig in one test do not carry over to the next.
        Field instance = AnalyticsTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AdjustSdk.initialize(app, "app-token");
        // Maps the revenue event name to the token that the first test expects to find on the
        // Adjust event.
        AdjustSdk.saveParams(Collections.singletonMap("", "revenue-token"));
        tracker = AnalyticsTracker.getInstance();
        tracker.init();
        // The lists are cleared after init, so the counts below cover only the calls each test
        // makes.
        FirebaseAnalytics.events.clear();
        Adjust.trackedEvents.clear();
    }

    @After
    public void stop() {
        FirebaseMessaging.token = null;
        PublishSdk.init(app, null, false);
        EventLogRecorder.uninstall();
    }

    @Test
    public void adRevenueIsLoggedSentToAdjustAndCrossesTheThresholdsGiven() {
        // With no config loaded yet, one revenue of 0.6 gives three Firebase events and one Adjust
        // event.
        tracker.trackAdRevenue("{\"\":0.6}");
        // the ad's own event, the Adjust revenue event and the bucket event
        assertEquals(3, FirebaseAnalytics.events.size());
        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals("revenue-token", Adjust.trackedEvents.get(0).eventToken);

        // The thresholds come with the config; all five read the same "" field.
        tracker.updateConfig("{\"\":1.0}");
        // The five thresholds are all 1.0 now, and 1.5 reaches each of them: 3 base events plus 5
        // threshold events makes 8.
        FirebaseAnalytics.events.clear();
        tracker.trackAdRevenue("{\"\":1.5}");
        assertEquals(8, FirebaseAnalytics.events.size());

        FirebaseAnalytics.events.clear();
        // A zero revenue logs one Firebase event and sends nothing to Adjust, whose count stays at
        // the two from the earlier nonzero calls.
        tracker.trackAdRevenue("{\"\":0}");
        assertEquals(1, FirebaseAnalytics.events.size());
        assertEquals(2, Adjust.trackedEvents.size());
    }

    @Test
    public void revenueOfNineOrMoreAddsTheOneTimeEvent() {
        tracker.logRevenue("purchase", 5.0);
        assertEquals(1, FirebaseAnalytics.events.size());
        FirebaseAnalytics.events.clear();
        // 5.0 gave one event, while 10.0 is at least nine and adds the second, one-time event.
        tracker.logRevenue("purchase", 10.0);
        assertEquals(2, FirebaseAnalytics.events.size());
    }

    @Test
    public void jsonEventsBecomeBundlesOfTheirTypedValues() {
        // Each JSON value keeps its type in the bundle (string, double, int and boolean), and no
        // extra keys are added, so the bundle holds four.
        tracker.logEvent("level_up", "{\"name\":\"cave\",\"score\":1.5,\"level\":3,\"won\":true}");

        FirebaseAnalytics.Event event = FirebaseAnalytics.events.get(0);
        assertEquals("level_up", event.name);
        Bundle params = event.params;
        assertEquals("cave", params.getString("name"));
        assertEquals(1.5, params.getDouble("score"), 0.0);
        assertEquals(3, params.getInt("level"));
        assertTrue(params.getBoolean("won"));
        assertEquals(4, params.size());
    }

    @Test
    public void pushTokenIsReportedOnlyWhenFirebaseGivesOne() throws Exception {
        // The recorder collects the key and payload of every event reported while it is installed.
        EventLogRecorder log = EventLogRecorder.install();
        PublishSdk.init(app, "publish-key", true);

        // FirebaseMessaging.token is still null here, so fetching reports nothing.
        tracker.fetchPushToken();
        assertTrue(log.keys.isEmpty());

        FirebaseMessaging.token = "push-token-1";
        tracker.fetchPushToken();
        assertEquals(Collections.singletonList("data"), log.keys);
        JsonPayload payload = log.payloads.get(0);
        // The "data" value is itself a JSON string, so it is parsed a second time to read the
        // token.
        String data = payload.toJson().getJSONObject("").getString("data");
        assertEquals("push-token-1", new JSONObject(data).getString(""));
    }
}
