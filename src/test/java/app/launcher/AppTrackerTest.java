package app.launcher;

import static org.junit.Assert.assertEquals;

import com.miterix.fyber.common.log.EventLogRecorder;
import com.miterix.fyber.common.publish.PublishSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import ads.bridge.SdkBridge;
import ads2.StartedApp;
import app.config2.AppState;
import app.device.AppUtils;

// The game screen's start logs the funnel's steps, and the tracking
// mode the game sets is kept only for the values -1 and 0 (the prefs key is hidden, "" here).
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class AppTrackerTest {
    private EventLogRecorder log;

    @Before
    public void start() throws Exception {
        // No session open from an earlier test's pause: the screen's resume would publish its length.
        Field resumedAt = PublishSdk.class.getDeclaredField("resumedAt");
        resumedAt.setAccessible(true);
        resumedAt.set(null, 0L);
        log = EventLogRecorder.install();
    }

    @After
    public void stop() {
        EventLogRecorder.uninstall();
    }

    @Test
    public void gameScreenLogsTheFunnelStepsAndTrackingModeKeepsOnlyItsValues() {
        // The game screen's creation logs the funnel's start steps (resume, engagement trackers, app start).
        new StartedApp();
        assertEquals(log.keys.toString(), 4, log.keys.size());

        SdkBridge.setMode(-1);
        assertEquals(-1, AppUtils.getInt(AppState.getApplication(), "", 0));
        SdkBridge.setMode(7);
        assertEquals(-1, AppUtils.getInt(AppState.getApplication(), "", 0));
        SdkBridge.setMode(0);
        assertEquals(0, AppUtils.getInt(AppState.getApplication(), "", 0));
    }
}
