/*
 * Both tests start an app through StartedApp, save ad params in ParamStore, initialise the SDK
 * facade and give the fallback interstitial a unit id. The interval helper writes the minimum
 * seconds between ads into the remote config through a nested envelope of tracking models. One
 * test inspects the managers' private lists by name; the other shows the launcher's interstitial
 * twice under different intervals.
 */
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

import ads.model.TrackingModels;
import ads2.StartedApp;
import api.model.DataList;
import app.ads3.WaterfallFallback;
import app.ads4.AdMediator;
import app.config.RemoteConfig;
import app.facade.SdkFacade;
import params.ParamStore;

// With the remote config's ad params the facade starts the managers and the
// mediators, whose ads join the managers' lists; the launcher's interstitial shows only once the configured interval since the last ad has passed.
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class AdLauncherTest {
    private StartedApp app;

    @Before
    public void start() {
        // Clears any load failures a previous test left in the shared static switches.
        MaxStandIn.failLoads = 0;
        app = new StartedApp();
        // Saved before the facade's init, which is where the params are read.
        ParamStore.getInstance().saveMap("{\"\":\"sdk-unit\"}");
        SdkFacade.getInstance().init(app.activity.getApplication());
        // Setting the unit id starts the interstitial load that the launcher later shows.
        WaterfallFallback.getInstance().setAdUnitId("launcher-interstitial");
    }

    /**
     * Builds the smallest DataList the remote config accepts. Envelope and Scale are inner
     * classes, so they are created through a TrackingModels instance.
     */
    private static void interval(float seconds) {
        TrackingModels models = new TrackingModels();
        DataList config = new DataList();
        config.payload = new DataList.Payload();
        config.payload.meta = models.new Envelope();
        config.payload.meta.scale = models.new Scale();
        // The scale factor carries the interval in seconds.
        config.payload.meta.scale.factor = seconds;
        RemoteConfig.getInstance().applyRemoteConfig(config);
    }

    @Test
    public void paramsStartTheMediatorsWhoseAdsJoinTheManagersLists() throws Exception {
        // StartedApp.list reads a private list field by its name, so renaming that field breaks
        // this test.
        List<adtypes.BidAd> bids = StartedApp.list(ads2.AdManager2.getInstance(), "bidAds");
        List<adtypes.WaterfallAd> waterfall = StartedApp.list(ads2.AdManager2.getInstance(), "waterfallAds");
        assertTrue(AdMediator.getInstance().hasSdkAd());
        // Position 1 of each list is checked, so the order in which the ads are added matters.
        assertTrue(bids.get(1) instanceof ads.adapter2.AdjustRewardAdapter);
        assertTrue(waterfall.get(1) instanceof ads.adapter2.AdjustVideoAdapter);
        List<adtypes.AdUnit> units = StartedApp.list(ads2.AdManager2.getInstance(), "adUnits");
        assertTrue(units.get(1) instanceof ads.adapter2.PrimaryAdUnit);
    }

    @Test
    public void interstitialWaitsForTheIntervalSinceTheLastAd() {
        // A zero interval lets the first show through.
        interval(0);
        assertTrue(SdkFacade.getInstance().isAdAvailable("shop"));
        AdLauncher.showAdIfReady(app.activity, "shop");
        shadowOf(Looper.getMainLooper()).idle();
        // The stored resetSlot shop entry shows that the interstitial ran; the whole list is
        // printed if the assertion fails.
        assertTrue(app.stored.toString(), app.stored.contains("resetSlot shop"));

        // Sixty seconds have not passed since the ad just shown, so the next show is expected to
        // be refused.
        interval(60);
        // The stand-in network fills at once, before the close: a new load makes the unit ready again.
        WaterfallFallback.getInstance().setAdUnitId("launcher-interstitial-2");
        // The ad is available yet is refused below: availability ignores the interval, and the
        // launcher checks it.
        assertTrue(SdkFacade.getInstance().isAdAvailable("shop"));
        app.stored.clear();
        AdLauncher.showAdIfReady(app.activity, "shop");
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing stored means the launcher did not show the ad.
        assertEquals(List.of(), app.stored);
    }
}
