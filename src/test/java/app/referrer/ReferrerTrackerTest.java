/*
 * Drives ReferrerTracker.connect with the static InstallReferrerClient fields deciding what the
 * connection returns and how many connections drop first. Each test checks what reaches the
 * listener, the stored referrer, the last EventLog payload and retryCount. The tracker is a
 * singleton with static flags, so setup and teardown reset that shared state; without this, one
 * test's outcome would leak into the next.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.miterix.fyber.common.log.EventLogRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config2.AppState;
import app.device.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {
    private static final String REFERRER = "utm_source=store&utm_medium=cpc";
    private Application app;
    private EventLogRecorder log;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        log = EventLogRecorder.install();
        // referrerHandled and retryCount are static, so each test starts from unhandled with no
        // retries.
        ReferrerTracker.referrerHandled = false;
        ReferrerTracker.retryCount = 0;
        ReferrerTracker.getInstance().setListener(heard::add);
    }

    @After
    public void stop() {
        // Clearing these keeps later tests from receiving this test's referrer or dropped
        // connections.
        InstallReferrerClient.details = null;
        InstallReferrerClient.dropConnections = 0;
        EventLogRecorder.uninstall();
    }

    @Test
    public void referrerIsReadAfterADroppedConnectionStoredAndReadBack() {
        InstallReferrerClient.details = new ReferrerDetails(REFERRER, 100L, 200L);
        // One dropped connection makes the tracker connect again once, so retryCount ends at 1
        // while the referrer is still delivered.
        InstallReferrerClient.dropConnections = 1;

        ReferrerTracker.getInstance().connect(app);

        assertEquals(1, ReferrerTracker.retryCount);
        assertEquals(List.of(REFERRER), heard);
        assertEquals(REFERRER, ReferrerTracker.getInstance().getStoredReferrer());
        assertNotEquals(REFERRER, AppUtils.getString(app, "", ""));
        // The last logged payload carries the referrer, so the read is logged after it is handled.
        assertEquals(REFERRER, log.payloads.get(log.payloads.size() - 1).toJson().optString(""));
    }

    @Test
    public void onceHandledADroppedConnectionRetriesAfterThreeMinutes() {
        // With the first timestamp 0 but the second 200, the referrer still reaches the listener.
        InstallReferrerClient.details = new ReferrerDetails(REFERRER, 0L, 200L);
        ReferrerTracker.getInstance().connect(app);
        assertEquals(1, heard.size());

        InstallReferrerClient.dropConnections = 1;
        // Once the referrer is handled, a dropped connection does not reconnect at once. The retry
        // is posted to the main looper: at 179 s nothing has arrived, and at 180 s the second
        // delivery comes.
        ReferrerTracker.getInstance().connect(app);
        assertEquals(1, heard.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals(1, heard.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, heard.size());
    }

    @Test
    public void noReferrerWithoutTimestampsOrService() {
        // The first connect has no details at all, and the second has both timestamps 0. Neither
        // one reaches the listener, and the stored referrer stays empty.
        ReferrerTracker.getInstance().connect(app);
        InstallReferrerClient.details = new ReferrerDetails(REFERRER, 0L, 0L);
        ReferrerTracker.getInstance().connect(app);

        assertTrue(heard.isEmpty());
        assertEquals("", ReferrerTracker.getInstance().getStoredReferrer());
    }
}
