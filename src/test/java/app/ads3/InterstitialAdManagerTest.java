/*
 * Checks InterstitialAdManager's loading, showing and retry timing, driving load results through
 * MaxStandIn's static switches and recording events with RecordingListener. A load answers
 * synchronously, so the ad is ready right after setAdUnitId. Retries wait on the main looper and
 * are stepped with its clock.
 */
package app.ads3;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private final RecordingListener listener = new RecordingListener();
    private Activity activity;

    @Before
    public void start() {
        // The switches are static, so each one is reset to keep one test's settings out of the
        // next.
        MaxStandIn.failLoads = 0;
        MaxStandIn.clickOnShow = false;
        MaxStandIn.networkName = "AppLovin";
        MaxStandIn.revenue = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered with ContextHolder before any manager loads.
        ContextHolder.setActivity(activity);
    }

    @Test
    public void loadsShowsAndReloadsAfterClosing() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance().setListener(listener);
        manager.setAdUnitId("inter-show");
        // The load started by setAdUnitId has already finished.
        assertTrue(manager.isReady("level_end"));

        // Makes the next show report a click between open and close.
        MaxStandIn.clickOnShow = true;
        manager.show(activity, "level_end");

        // the closed ad is reloaded before the listener hears of the close
        assertEquals(Arrays.asList("loaded", "opened level_end", "clicked", "loaded", "closed level_end"), listener.events);
        assertTrue(manager.isReady("level_end"));
        assertTrue(manager.getLastShownTime() > 0);
    }

    @Test
    public void failedLoadIsRetriedAfterOneThenTwoSeconds() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance().setListener(listener);
        // Two failures: the first load and the first retry fail, and the second retry loads.
        MaxStandIn.failLoads = 2;
        manager.setAdUnitId("inter-retry");
        assertEquals(Arrays.asList("failed"), listener.events);

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("failed", "failed"), listener.events);
        // Retries wait 1000 ms, then 2000 ms; at 1999 ms into the second wait, one short of it,
        // nothing is ready yet.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertFalse(manager.isReady(""));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("failed", "failed", "loaded"), listener.events);
        assertTrue(manager.isReady(""));
    }
}
