package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.MaxStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ads2.StartedApp;
import app.ads3.RewardedAdManager;
import app.ads3.WaterfallFallback;
import app.facade.SdkFacade;
import layaair.game.browser.ExportJavaFunction;
import params.ParamStore;

// The ads group: the game asks through the bridge whether its rewarded ad is ready, hears the
// answer through ExportJavaFunction (not ready while neither the rewarded nor its interstitial
// fallback has loaded), and a ready ad is shown and heard to its reward.
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class SdkBridgeTest {
    private StartedApp app;

    @Before
    public void start() {
        MaxStandIn.failLoads = 0;
        app = new StartedApp();
        ParamStore.getInstance().saveMap("{\"level\":\"3\"}");
        SdkFacade.getInstance().init(app.activity.getApplication());
        ExportJavaFunction.calls.clear();
    }

    @Test
    public void rewardedReadinessReachesTheGameAndAReadyAdIsShown() {
        MaxStandIn.failLoads = 2;
        RewardedAdManager.getInstance().setAdUnitId("bridge-no-fill");
        WaterfallFallback.getInstance().setAdUnitId("bridge-interstitial-no-fill");
        SdkBridge.checkAndNotify("game", "bonus");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("game.(false)"), ExportJavaFunction.calls);
        assertEquals(List.of(), app.stored);

        RewardedAdManager.getInstance().setAdUnitId("bridge-fill");
        app.stored.clear();
        SdkBridge.checkAndNotify("game", "bonus");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("game.(true)", ExportJavaFunction.calls.get(1));
        assertTrue(app.stored.toString(), app.stored.contains("saveRewardId bonus"));
    }
}
