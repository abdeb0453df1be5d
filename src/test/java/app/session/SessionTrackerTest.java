/*
 * Runs a SessionTracker whose listener writes each callback's name into heard, and the durations
 * it receives into durations. Session time is advanced with Robolectric's main looper clock, and
 * the activity lifecycle is driven through an ActivityController. EventLogRecorder counts the
 * events the tracker logs. initialize must get the listener before start is called.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.miterix.fyber.common.log.EventLogRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config2.AppState;
import app.device.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    /**
     * Callback names go in the order they arrive, and the assertions compare whole ordered lists.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Durations come only from interval and activity-time callbacks, in arrival order.
     */
    private final List<Long> durations = new ArrayList<>();

    private final SessionListener listener = new SessionListener() {
        @Override
        public void onBackgrounded() {
            heard.add("background");
        }

        @Override
        public void onInterval(String sessionId, long sessionStart, long intervalStart, long duration) {
            heard.add("interval");
            durations.add(duration);
        }

        @Override
        public void onSessionEnd(String sessionId, long sessionStart, long duration) {
            heard.add("end");
        }

        @Override
        public void onActivityTime(String sessionId, long sessionStart, String activityName,
                                   long activityStart, long duration) {
            heard.add("time " + activityName);
            durations.add(duration);
        }

        @Override
        public void onSessionStart() {
            heard.add("start");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            heard.add("paused");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            heard.add("resumed");
        }
    };

    @After
    public void stop() {
        // EventLog.reporter is static, so it is cleared here to keep later tests from writing into
        // this recorder.
        EventLogRecorder.uninstall();
    }

    @Test
    public void sessionReportsIntervalsActivityTimeAndItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        // A started app (an earlier test) leaves publishing on: this test counts the tracker's own events.
        com.miterix.fyber.common.publish.PublishSdk.init(app, "", false);
        // The recorder is installed after the publishing setup, so it is the EventLog reporter in
        // place when the tracker starts.
        EventLogRecorder log = EventLogRecorder.install();
        SessionTracker tracker = new SessionTracker();
        tracker.initialize(app, listener);
        tracker.start(app);
        // start reports the session start at once, before any looper time passes.
        assertEquals(List.of("start"), heard);

        // Every timeout (30 s) reports the interval since the last report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("start", "interval"), heard);

        // Back a minute after the last pause: the return is logged and the time stored.
        AppUtils.saveLong(app, "", System.currentTimeMillis() - 60_000L);
        // setup takes the activity through create, start and resume, and the resume is what logs
        // the single event.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, log.keys.size());
        // Five seconds of screen time go by before the pause, and the activity-time duration
        // checked below covers them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        heard.clear();
        durations.clear();
        // Pausing and then stopping the only activity gives the whole ordered sequence: the pause,
        // the activity's time, a final interval, going to the background, and the session end.
        screen.pause().stop();
        assertEquals(List.of("paused", "time android.app.Activity", "interval", "background", "end"), heard);
        // durations was cleared just before, and the activity-time callback comes before the
        // interval, so index 0 is the activity's own time, at least 5000 ms.
        assertTrue(durations.get(0) >= 5000L);

        // Back within 30 s of the pause: no return is logged.
        screen.start().resume();
        assertEquals(1, log.keys.size());
    }
}
