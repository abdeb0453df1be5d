/*
 * Keeps a list of waterfall ads for a placement and, on each show request, shows the ready ad with
 * the highest price. setConfig rebuilds the list with at most one LocalAdapter, and addBackupItem
 * appends a CompositeAdapter. Both are wired to one shared internal listener, which forwards open,
 * click and close events to the listener given to setListener. setListener also hands that
 * listener to BidQueue and AdManager, and the bid report methods only delegate to AdManager.
 * getBestPrice and hasReadyItem inspect the same list without showing anything.
 */
package app.ads4;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import ads.adapter2.CompositeAdapter;
import ads.adapter2.LocalAdapter;
import app.facade.SdkAccessor;
import app.config2.AppState;
import util.xor.XorCodec;

public class AuctionManager {
    private static AuctionManager instance;

    private final String logTag = XorCodec.decode(new byte[]{}, "");

    /**
     * External listener. It stays null until setListener is called, and until then ad events are
     * dropped.
     */
    private WaterfallListener listener = null;

    /**
     * Every adapter created here shares this listener. It calls getListener() on each event, so
     * events reach whichever listener is current when the event fires, not the one set when the
     * adapter was built.
     */
    private WaterfallListener internalListener = null;

    /**
     * Adapters in insertion order. Only readiness and price decide which one is shown, not
     * position.
     */
    private List<WaterfallAd> items = null;

    private AuctionManager() {

        items = new ArrayList<WaterfallAd>();

        internalListener = new WaterfallListener() {
            @Override
            public void onOpened(WaterfallAd waterfallAd) {
                if (getListener() != null) {
                    getListener().onAdShown(waterfallAd);
                }
            }

            @Override
            public void onClicked(WaterfallAd waterfallAd) {
                if (getListener() != null) {
                    getListener().onAdClicked(waterfallAd);
                }
            }

            @Override
            public void onClosed(WaterfallAd waterfallAd) {
                if (getListener() != null) {
                    getListener().onAdClosed(waterfallAd);
                }
            }
        };

    }

    public static AuctionManager getInstance() {

        if (instance == null) {
            instance = new AuctionManager();
        }

        return instance;
    }

    // Shows the highest-priced ready ad.
    private void showBestAd(Activity activity, String pid) {

        if (items != null && items.size() > 0) {

            int size = items.size();

            // A single item is shown only when it is ready; otherwise the call returns without
            // trying anything else.
            if (size == 1) {

                WaterfallAd waterfallAd = items.get(0);

                boolean ready = waterfallAd.isReady();

                if (ready) {

                    waterfallAd.show(activity, pid);
                }

                return;
            }

            List<WaterfallAd> readyItems = new ArrayList<WaterfallAd>();

            for (int i = 0; i < size; i++) {

                WaterfallAd waterfallAd = items.get(i);

                boolean ready = waterfallAd.isReady();

                if (ready) {
                    readyItems.add(waterfallAd);
                }
            }

            boolean debugLog = com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(AppState.getApplication());

            if (debugLog) {

                for (WaterfallAd ad : readyItems) {
                    String msg = XorCodec.decode(new byte[]{}, "") + ad.getName() + XorCodec.decode(new byte[]{}, "") + ad.getPrice();
                }

            }

            // When no item is ready, neither branch runs and nothing is shown.
            if (readyItems.size() > 1) {

                WaterfallAd bestAd = readyItems.get(0);

                for (int i = 1; i < readyItems.size(); i++) {

                    WaterfallAd ad = readyItems.get(i);

                    // The strict less-than keeps the earliest of equal prices. For ready prices
                    // 2.0, 5.0, 5.0 the second item is shown.
                    if (bestAd.getPrice() < ad.getPrice()) {
                        bestAd = ad;
                    }
                }

                bestAd.show(activity, pid);

            } else if (readyItems.size() == 1) {

                WaterfallAd ad = readyItems.get(0);
                ad.show(activity, pid);
            }

            return;
        }

    }

    /**
     * Reports a won bid for pid to AdManager; nothing in this class changes.
     */
    public void reportBidPrice(double price, String pid) {

        AdManager.getInstance().onBidWon(price, pid);
    }

    /**
     * Reports a lost bid with its reason code to AdManager; nothing in this class changes.
     */
    public void reportBidResult(double price, String pid, int lossReason) {

        AdManager.getInstance().onBidLost(price, pid, lossReason);
    }

    public void show(Activity activity, String pid) {

        showBestAd(activity, pid);
    }

    public void setConfig(Map<String, String> config) {

        String name;

        String pid;

        // The list is cleared before the config is read, so a config lacking either value leaves
        // no items, and any backup item added earlier is dropped too.
        items.clear();

        name = config.get(XorCodec.decode(new byte[]{}, ""));
        pid = config.get(XorCodec.decode(new byte[]{}, ""));

        // TextUtils.isEmpty treats null and "" alike, so an absent key and an empty value both
        // skip the local adapter.
        boolean hasLocalName = !TextUtils.isEmpty(name);
        boolean hasLocalPid = !TextUtils.isEmpty(pid);

        if (hasLocalName && hasLocalPid) {

            WaterfallAd localAdapter = new LocalAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
            localAdapter.setListener(internalListener);

            items.add(localAdapter);
        }

    }

    /**
     * One call sets the listener here, in BidQueue and in AdManager; passing null clears it in all
     * three.
     */
    public void setListener(WaterfallListener listener) {

        this.listener = listener;

        BidQueue.getInstance().setListener(listener);

        AdManager.getInstance().setListener(listener);
    }

    /**
     * Uses the same selection as showBestAd but returns the price instead of showing. It returns 0
     * for an empty list or when nothing is ready; ready prices 1.2 and 3.4 give 3.4.
     */
    public double getBestPrice() {

        if (items != null && items.size() > 0) {

            int size = items.size();

            if (size == 1) {

                WaterfallAd ad = items.get(0);

                boolean ready = ad.isReady();

                if (ready) {
                    return ad.getPrice();
                }

                return 0;
            }

            List<WaterfallAd> readyItems = new ArrayList<WaterfallAd>();

            for (int i = 0; i < size; i++) {

                WaterfallAd ad = items.get(i);

                boolean ready = ad.isReady();

                if (ready) {
                    readyItems.add(ad);
                }
            }

            if (readyItems.size() > 1) {

                WaterfallAd bestAd = readyItems.get(0);

                for (int i = 1; i < readyItems.size(); i++) {

                    WaterfallAd ad = readyItems.get(i);

                    if (bestAd.getPrice() < ad.getPrice()) {
                        bestAd = ad;
                    }
                }

                return bestAd.getPrice();

            } else if (readyItems.size() == 1) {

                WaterfallAd ad = readyItems.get(0);
                return ad.getPrice();
            }

            return 0;
        }

        return 0;

    }

    /**
     * True only when a LocalAdapter, which only setConfig adds, is in the list, whether or not it
     * is ready.
     */
    public boolean hasNetworkItem() {

        if (items != null && items.size() > 0) {

            for (WaterfallAd item : items) {

                if (item instanceof LocalAdapter) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    public WaterfallListener getListener() {

        return listener;
    }

    /**
     * Clears InterstitialAdManager ads first. Each call appends another CompositeAdapter, since
     * nothing here checks for an existing one.
     */
    public void addBackupItem() {

        InterstitialAdManager.getInstance().clearAds();

        WaterfallAd baseAdapter = new CompositeAdapter(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""));
        baseAdapter.setListener(internalListener);

        items.add(baseAdapter);
    }

    /**
     * True as soon as any item reports ready; false for an empty list.
     */
    public boolean hasReadyItem() {

        if (items != null && items.size() > 0) {

            for (WaterfallAd item : items) {

                boolean ready = item.isReady();

                if (ready) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }
}
