package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import adnetworks.BiddingAd;
import ads.adapter2.AdjustRewardAdapter;
import ads.adapter2.AltBannerAdapter;
import ads.bridge.SdkBridge;
import ads.adapter2.NativeAdapter;
import ads.adapter2.TrackedAdapter;
import adtypes.AdUnit;
import adtypes.WaterfallAd;
import app.ads3.UnitFallback;
import app.ads3.WaterfallFallback;
import adtypes.BidAd;
import app.ads3.BannerAdManager;
import app.ads3.RewardedAdManager;
import app.facade.SdkFacade;
import params.ParamStore;

// The config the remote config hands to the facade becomes AdManager2's units, and the
// game hears a unit's ad from load to close. Keys are the hidden strings, "" here.
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class AdManagerTest {
    private StartedApp app;

    @Before
    public void start() {
        MaxStandIn.failLoads = 0;
        app = new StartedApp();
    }

    @Test
    public void bidConfigBecomesUnitsThatShowOnlyWhenReadyAndTheGameHearsTheAd() throws Exception {
        SdkFacade.getInstance().processRemoteConfig("{\"\":[{\"\":\"net-a\"},{\"\":\"net-b\"}]}");
        List<BidAd> bids = StartedApp.list(AdManager2.getInstance(), "bidAds");
        assertEquals(List.of("net-a", "net-b"), List.of(bids.get(0).getAdUnitId(), bids.get(1).getAdUnitId()));
        assertTrue(bids.get(0) instanceof TrackedAdapter && bids.get(1) instanceof TrackedAdapter);

        MaxStandIn.failLoads = 2;
        RewardedAdManager.getInstance().setAdUnitId("rewarded-no-fill");
        WaterfallFallback.getInstance().setAdUnitId("interstitial-no-fill");
        assertFalse(SdkFacade.getInstance().isAdReady("level-end"));
        SdkFacade.getInstance().showAd(app.activity, "level-end");
        assertEquals(List.of(), app.stored);

        // Without a rewarded ad, the interstitial stands in: the game hears it close, with no reward.
        WaterfallFallback.getInstance().setAdUnitId("interstitial-fill");
        assertTrue(SdkFacade.getInstance().isAdReady("level-end"));
        SdkFacade.getInstance().showAd(app.activity, "level-end");
        assertTrue(app.stored.toString(), app.stored.contains("resetSlot level-end") && !app.stored.contains("saveRewardId level-end"));

        RewardedAdManager.getInstance().setAdUnitId("rewarded-fill");
        assertTrue(SdkFacade.getInstance().isAdReady("level-end"));
        app.stored.clear();
        SdkFacade.getInstance().showAd(app.activity, "level-end");
        assertTrue(app.stored.toString(), app.stored.containsAll(List.of("saveRewardId level-end", "clearToken level-end", "updateHost level-end")));
    }

    @Test
    public void waterfallConfigBecomesUnitsAndTheGameHearsTheInterstitial() throws Exception {
        SdkFacade.getInstance().processNetworkConfig("{\"\":[{\"\":\"net-c\"},{\"\":\"net-d\"}]}");
        List<WaterfallAd> waterfall = StartedApp.list(AdManager2.getInstance(), "waterfallAds");
        assertEquals(List.of("net-c", "net-d"), List.of(waterfall.get(0).getAdUnitId(), waterfall.get(1).getAdUnitId()));
        assertTrue(waterfall.get(0) instanceof AltBannerAdapter && waterfall.get(1) instanceof AltBannerAdapter);

        WaterfallFallback.getInstance().setAdUnitId("interstitial-fill");
        assertTrue(SdkFacade.getInstance().isAdAvailable("menu"));
        app.stored.clear();
        SdkFacade.getInstance().showInterstitial(app.activity, "menu");
        assertTrue(app.stored.toString(), app.stored.contains("resetSlot menu"));
    }

    @Test
    public void unitConfigBecomesUnits() throws Exception {
        SdkFacade.getInstance().processSettings("{\"\":[{\"\":\"\"},{\"\":\"\"}]}");
        List<AdUnit> units = StartedApp.list(AdManager2.getInstance(), "adUnits");
        assertEquals(2, units.size());
        assertTrue(units.get(0) instanceof NativeAdapter && units.get(1) instanceof NativeAdapter);
    }

    // The app-open unit (set up as MediationSdk.initSdks does) loads when the app comes to the
    // foreground and shows when it comes back; the next test gets a new unit id, so a new ad.
    @Test
    public void aUnitLoadedInTheForegroundIsHeardByTheGameAndTheBridgeTriesOnlyOnceAllAreReady() throws Exception {
        SdkFacade.getInstance().processSettings("{\"\":[{\"\":\"\"},{\"\":\"\"}]}");
        WaterfallFallback.getInstance().setAdUnitId("interstitial-fill");
        UnitFallback.getInstance().setApplication(app.activity.getApplication()).setAdUnitIdAndReset("unit-fill");
        UnitFallback.getInstance().show();
        assertTrue(SdkFacade.getInstance().isUnitReady() && SdkFacade.getInstance().isInterstitialReady());
        assertFalse(SdkBridge.tryShowAd());
        SdkFacade.getInstance().initSdk("{\"offers\":[]}");
        assertTrue(SdkBridge.tryShowAd());

        app.stored.clear();
        UnitFallback.getInstance().show();
        assertTrue(app.stored.toString(), app.stored.contains("clearConsent "));
        UnitFallback.getInstance().setAdUnitIdAndReset("unit-done");
    }

    // The mediator: with every hidden param set, the facade's start gives the bids the MAX rewarded
    // unit and AdMediator's unit. The better priced one shows, and the loser's price and code 102
    // reach the bidding network. Without a MAX ad, the mediator shows its own ad and the game hears it.
    @Test
    public void theBestPricedBidShowsAndItsPriceReachesTheBiddingNetwork() throws Exception {
        MaxStandIn.revenue = 0.004;
        ParamStore.getInstance().saveMap("{\"\":\"x\"}");
        SdkFacade.getInstance().init(app.activity.getApplication());
        RewardedAdManager.getInstance().setAdUnitId("mediated-fill");
        shadowOf(Looper.getMainLooper()).idle();
        List<BidAd> bids = StartedApp.list(AdManager2.getInstance(), "bidAds");
        assertTrue(bids.get(0) instanceof TrackedAdapter && bids.get(1) instanceof AdjustRewardAdapter);

        SdkFacade.getInstance().showAd(app.activity, "level-9");
        BiddingAd network = (BiddingAd) StartedApp.list(Class.forName("app.ads4.AdManager2").getMethod("getInstance").invoke(null), "readyAds").get(0);
        assertEquals(bids.get(0).getPrice(), network.getBidPrice(), 0);
        assertEquals(102, network.getLossCode());
        assertTrue(app.stored.toString(), app.stored.contains("saveRewardId level-9"));

        MaxStandIn.failLoads = 1;
        RewardedAdManager.getInstance().setAdUnitId("mediated-no-fill");
        app.stored.clear();
        SdkFacade.getInstance().showAd(app.activity, "level-10");
        assertTrue(app.stored.toString(), app.stored.contains("saveRewardId level-10"));

        // The next tests start without the mediator and without the banner.
        MaxStandIn.revenue = 0;
        ParamStore.getInstance().saveMap("{\"level\":\"3\"}");
        SdkFacade.getInstance().init(app.activity.getApplication());
        BannerAdManager.getInstance().setAdUnitId(null).hide();
    }
}
