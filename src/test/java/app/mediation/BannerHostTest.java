/*
 * Starts the SDK facade on a Robolectric application and checks, through the app.stored list kept
 * by StartedApp, which settings calls the bridge's offerwall and revenue events lead to. Each
 * offerwall step calls the bridge and then drains the main looper before the next step or
 * assertion.
 */
package app.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miterix.fyber.display.MediationSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ads.bridge.SdkBridge;
import ads2.StartedApp;
import app.facade.SdkFacade;
import params.ParamStore;

// The game's offerwall calls load and show through the offerwall service, and its
// events, the mediation's revenue events among them, reach the game's ad settings through BannerHost.
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class BannerHostTest {
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        // The parameter map is stored before the facade's init runs, so init starts with it
        // already in place.
        ParamStore.getInstance().saveMap("{\"level\":\"3\"}");
        SdkFacade.getInstance().init(app.activity.getApplication());
    }

    private static void idle() {
        // Runs every task queued on the main looper, so any work the bridge posted to the main
        // thread is finished before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offerwallLoadsShowsAndFailsWhenMuted() {
        SdkBridge.sendCustom("wall");
        idle();
        // Idling after each call keeps each call's effects in app.stored in the order the calls
        // were made, and the list assertion depends on that order.
        SdkBridge.reportValue("offerwall", "wall", 1);
        idle();
        SdkBridge.reportValue("offerwall", "wall", 1);
        idle();
        SdkBridge.setOption("wall", true);
        SdkBridge.sendCustom("wall");
        idle();
        assertEquals(List.of("saveToken wall", "saveSplashId wall", "saveBannerId wall", "saveBannerId wall"), app.stored);
    }

    @Test
    public void mediationRevenueReachesTheGameSettings() {
        // No idle follows, so the revenue payload has to reach app.stored on the calling thread.
        MediationSdk.notifyListener("{\"revenue\":0.01}");
        assertEquals(List.of("saveAppKey {\"revenue\":0.01}"), app.stored);
    }
}
