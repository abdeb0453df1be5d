package app.ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import adcore.AdEventListener;
import ads.adapter.BannerAdapter;
import ads.adapter.BannerLoadListener;
import ads.splash.SplashAdAdapter;

import adnetworks.BiddingAd;
import adnetworks.SimpleAd;
import ads.adapter.AdapterBase;
import ads.adapter.LoadCallback;
import ads.adapter.FullscreenAdapterBase;
import ads.adapter.FullscreenLoadListener;
import ads.adapter.RewardedAdapterBase;
import ads.adapter.AdLoadListener2;
import adtypes.AdListener;
import adtypes.BidAd;
import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.config2.AppState;
import bidding.BiddingAdapter;
import fullscreen.FullscreenAd;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    private final List<String> events = new ArrayList<>();

    private final AdListener bidEvents = new AdListener() {
        @Override
        public void onOpened(BidAd ad) {
            events.add("opened " + ad.getPrice());
        }

        @Override
        public void onClosed(BidAd ad) {
            events.add("closed " + ad.getPrice());
        }
    };

    private final WaterfallListener waterfallEvents = new WaterfallListener() {
        @Override
        public void onOpened(WaterfallAd ad) {
            events.add("opened " + ad.getAdUnitId());
        }

        @Override
        public void onClosed(WaterfallAd ad) {
            events.add("closed " + ad.getAdUnitId());
        }
    };

    @Before
    public void freshManagers() throws Exception {
        for (Class<?> c : new Class<?>[]{RewardedAdManager.class, BidQueue.class, InterstitialAdManager.class,
                AdManager.class, AdManager2.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Object owner, String name) throws Exception {
        return (List<T>) field(owner, name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The config rows are keyed by hidden names that decode to "": a row's type must then be ""
    // and its price "" too, which does not parse, so no ad is made from the config.
    @Test
    public void configRowsKeyedByHiddenNamesMakeNoAds() throws Exception {
        JSONArray rows = new JSONArray("[{\"\":\"\"},{\"\":\"1.5\"},{}]");
        RewardedAdManager.getInstance().parseAds(rows);
        BidQueue.getInstance().parseItems(rows);
        assertFalse(RewardedAdManager.getInstance().hasPendingAds());
        assertFalse(BidQueue.getInstance().hasPending());
    }

    // The rewarded loader loads three at a time, keeps the best three by price, shows the
    // top one and reports its price; a close loads again.
    @Test
    public void rewardedLoaderKeepsTheBestAndShowsTheTop() throws Exception {
        RewardedAdManager manager = RewardedAdManager.getInstance();
        manager.setListener(bidEvents);
        List<FullscreenAdapterBase> all = list(manager, "pendingAds");
        for (double price : new double[]{5, 1, 4, 2, 3}) {
            FullscreenAd ad = new FullscreenAd(null, "", "p", "n", price);
            ad.setAdListener((AdListener) field(manager, "internalListener"));
            ad.setListener((FullscreenLoadListener) field(manager, "loadCallback"));
            all.add(ad);
        }
        manager.loadNextBatch();
        idle();
        assertTrue(manager.hasReadyAds());
        assertEquals(5.0, manager.getTopPrice(), 0);
        assertEquals(3, list(manager, "readyAds").size());

        manager.showNextAd(null, "p");
        assertEquals(List.of("opened 5.0", "closed 5.0"), events);
        idle();
        assertEquals(5.0, manager.getTopPrice(), 0);
    }

    // Batch advance: when every load of a batch has answered and fewer than three are kept,
    // the next batch loads.
    @Test
    public void bidQueueLoadsTheNextBatchWhenTheFirstFallsShort() throws Exception {
        BidQueue queue = BidQueue.getInstance();
        addBids(queue, price -> price >= 7, 9, 8, 7, 3, 6);
        queue.loadNext();
        idle();
        assertTrue(queue.hasReady());
        assertEquals(6.0, queue.getTopPrice(), 0);
    }

    // After a show the queue loads its first batch again: the bids there that are still ready count
    // as answered, so when the others fail the next batches load and the queue fills up again.
    @Test
    public void bidQueueCountsTheReadyBidsOfAReloadedBatch() throws Exception {
        BidQueue queue = BidQueue.getInstance();
        Set<Double> failing = new HashSet<>(Set.of(9.0));
        addBids(queue, failing::contains, 9, 8, 7, 6, 5, 4, 3);
        queue.loadNext();
        idle();
        failing.add(8.0);
        queue.showTop(null, "p");
        idle();
        assertEquals(3, list(queue, "readyBids").size());
    }

    // Queues bids at these prices; a bid whose price fails the check answers "no fill".
    private static void addBids(BidQueue queue, Predicate<Double> fails, double... prices) throws Exception {
        AdLoadListener2 loads = (AdLoadListener2) field(queue, "loadListener");
        AdLoadListener2 someFail = new AdLoadListener2() {
            @Override
            public void onAdLoaded(RewardedAdapterBase ad) {
                if (fails.test(ad.getPrice())) {
                    loads.onAdError(-1, "no fill");
                } else {
                    loads.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdError(int errorCode, String message) {
                loads.onAdError(errorCode, message);
            }
        };
        for (double price : prices) {
            BiddingAdapter ad = new BiddingAdapter(null, "", "p", "n", price);
            ad.setListener((WaterfallListener) field(queue, "internalListener"));
            ad.setLoadListener(someFail);
            AdLoadersTest.<RewardedAdapterBase>list(queue, "pendingBids").add(ad);
        }
    }

    // A shown ad leaves the network manager's ready list until it has loaded again, even when
    // another ad loads first.
    @Test
    public void networkManagerKeepsTheShownAdOutUntilItLoadsAgain() throws Exception {
        AdManager2 manager = AdManager2.getInstance();
        List<AdapterBase> ads = new ArrayList<>();
        for (String placement : new String[]{"a", "b", "c"}) {
            SimpleAd ad = new SimpleAd(null, "", placement);
            ad.setPrice(placement.equals("a") ? 2 : 1);
            ad.setLoadCallback((LoadCallback<?>) field(manager, "loadCallback"));
            ad.setAdListener((AdListener) field(manager, "forwardingListener"));
            ads.add(ad);
        }
        ads.get(0).load();
        ads.get(1).load();
        idle();
        ads.get(2).load();
        manager.showNext(null, "p");
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(list(manager, "readyAds").contains(ads.get(0)));
    }

    // Ranking: the loaders' comparators order 40 ads highest price first.
    @Test
    public void fortyAdsSortHighestPriceFirst() throws Exception {
        List<FullscreenAdapterBase> ads = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            ads.add(new FullscreenAd(null, "", "p", "n", (i * 17) % 40));
        }
        Method sort = RewardedAdManager.class.getDeclaredMethod("sortByPrice", List.class);
        sort.setAccessible(true);
        sort.invoke(RewardedAdManager.getInstance(), ads);
        for (int i = 1; i < ads.size(); i++) {
            assertTrue(ads.get(i - 1).getPrice() >= ads.get(i).getPrice());
        }
    }

    // The interstitial waterfall shows the first ready ad; on a miss it reloads them all.
    @Test
    public void waterfallShowsTheFirstReadyAndReloadsOnAMiss() throws Exception {
        AppState.setSdkReady(true);
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.setListener(waterfallEvents);
        manager.loadAds(new JSONArray("[{},{}]"));
        assertFalse(manager.hasReadyAd("p"));

        manager.showAd(null, "p");
        assertTrue(events.isEmpty());
        List<WaterfallAd> ads = list(manager, "ads");
        assertTrue(ads.get(0).isLoading(false) && ads.get(0).needsReload());
        idle();
        assertTrue(manager.hasReadyAd("p"));

        manager.showAd(null, "p");
        assertEquals(List.of("opened ", "closed "), events);
        assertFalse(ads.get(0).isReady());
        assertTrue(ads.get(1).isReady());
    }

    // AdManager2 configures its bidding and plain network ads, keeps the loaded ones, shows
    // the next and passes a bid result to the bidding ad. The config keys are hidden names ("").
    @Test
    public void networkManagerShowsTheNextAndPassesBidsOn() throws Exception {
        AdManager2 manager = AdManager2.getInstance();
        manager.setListener(bidEvents);
        manager.configure(Map.of("", "x"));
        assertTrue(manager.hasPending());
        idle();
        assertTrue(manager.hasReady() && manager.isAvailable("") && !manager.isAvailable("other"));
        BiddingAd bidding = (BiddingAd) AdLoadersTest.<BidAd>list(manager, "readyAds").get(0);

        manager.notifyBidWithCode(2.5, "net", 102);
        assertEquals(2.5, bidding.getBidPrice(), 0);
        assertEquals("net", bidding.getBidType());
        assertEquals(102, bidding.getLossCode());

        manager.showNext(null, "p");
        assertEquals(List.of("opened 0.0", "closed 0.0"), events);
        assertFalse(bidding.isReady());
        idle();
        assertTrue(bidding.isReady());
    }

    // AdManager configures its network ad, keeps it when loaded, shows it and loads again
    // on close.
    @Test
    public void waterfallNetworkManagerShowsAndReloads() {
        AdManager manager = AdManager.getInstance();
        manager.setListener(waterfallEvents);
        manager.configure(Map.of("", "x"));
        idle();
        assertTrue(manager.hasPending() && manager.hasReady() && manager.canShow("p"));

        manager.showNext(null, "p");
        assertEquals(List.of("opened ", "closed "), events);
        assertFalse(manager.hasReady());
        idle();
        assertTrue(manager.hasReady());
    }

    // The splash queue: asked while the app is resumed, AdQueue loads its Bigo splashes three at
    // a time. Here no splash loads (SplashAdManager's connectivity service name is a hidden string,
    // ""), so each load times out after 25 s and the queue moves on to the next batch.
    @Test
    public void splashQueueMovesToTheNextBatchOnTimeouts() throws Exception {
        try {
            AppState.init(RuntimeEnvironment.getApplication());
        } catch (ClassCastException firstLaunchFlag) {
            // the app is kept before AppState stops at its first-launch flag (prefs key "")
        }
        AdQueue queue = AdQueue.getInstance();
        List<BannerAdapter> all = list(queue, "allAds");
        for (double score : new double[]{4, 3, 2, 1}) {
            SplashAdAdapter ad = new SplashAdAdapter(null, "", "unit", "slot", score);
            ad.setListener((BannerLoadListener) field(queue, "loadListener"));
            ad.setAdConfig((AdEventListener) field(queue, "adListener"));
            all.add(ad);
        }
        AppState.setResumed(true);
        assertFalse(queue.hasReady());
        assertEquals(3, field(queue, "loadedCount"));
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertEquals(4, field(queue, "loadedCount"));
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertEquals(0, field(queue, "loadedCount"));
        assertEquals(0.0, queue.getTopScore(), 0);
        AppState.setResumed(false);
    }
}
