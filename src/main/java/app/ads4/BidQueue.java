/*
 * Loads bidding rewarded ads in batches of three, highest listed price first, and keeps up to
 * three loaded bids sorted by price for showing. parseItems builds the pending list from JSON and
 * starts loading. Each load success or error calls onItemFinished, which starts the next batch
 * once the whole current batch has finished and fewer than three bids are ready. showTop shows and
 * removes the best loaded bid, and closing an ad restarts batching from the first pending bid.
 * setParams must run before parseItems, because the placement id is passed to each adapter as it
 * is built.
 */
package app.ads4;

import android.app.Activity;

import ads.adapter.AdLoadListener2;
import ads.adapter.RewardedAdapterBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import bidding.BiddingAdapter;
import app.config2.AppState;
import util.xor.XorCodec;

public class BidQueue {
    private static BidQueue instance;
    private final String logTag;
    /**
     * Maximum number of loaded bids kept; lower-priced extras are dropped.
     */
    private final int capacity;
    /**
     * Number of pending bids started per batch.
     */
    private final int batchSize;
    private WaterfallListener listener;
    private String placementId;
    private WaterfallListener internalListener;
    private AdLoadListener2 loadListener;
    /**
     * Bids from the last parseItems, sorted highest price first. Showing a bid does not remove it
     * from this list.
     */
    private List<RewardedAdapterBase> pendingBids;
    /**
     * Loaded bids, sorted highest price first and trimmed to capacity.
     */
    private List<RewardedAdapterBase> readyBids;
    /**
     * Finished load attempts since the last reset. It is compared with batchIndex, the exclusive
     * end of the latest batch, so both counters run across batches.
     */
    private int requestCount;
    private int batchIndex;

    // Loads the next batch once every request of the current batch has finished.
    private void onItemFinished() {

        requestCount += 1;

        // Trace with 7 pending bids: the first batch ends at 3. After 3 finishes, requestCount 3
        // equals 3, and if fewer than 3 bids are ready, the batch ending at 6 starts.
        if (requestCount == batchIndex) {

            if (readyBids.size() < capacity) {
                loadNext();
            }
        }
    }

    private BidQueue() {

        logTag = XorCodec.decode(new byte[]{}, "");
        listener = null;
        placementId = null;
        internalListener = null;
        loadListener = null;
        pendingBids = new ArrayList<RewardedAdapterBase>();
        readyBids = new ArrayList<RewardedAdapterBase>();
        capacity = 3;
        batchSize = 3;
        batchIndex = 0;
        requestCount = 0;
        internalListener = new WaterfallListener() {
            @Override
            public void onOpened(WaterfallAd waterfallAd) {
                if (listener != null) {
                    listener.onAdShown(waterfallAd);
                }
            }

            @Override
            public void onClicked(WaterfallAd waterfallAd) {
                if (listener != null) {
                    listener.onAdClicked(waterfallAd);
                }
            }

            @Override
            public void onClosed(WaterfallAd waterfallAd) {
                if (listener != null) {
                    listener.onAdClosed(waterfallAd);
                }
                // Resetting both counters makes loadNext start again from the top-priced pending
                // bid, which refills readyBids after a bid was shown.
                resetCounters();
                loadNext();
            }
        };
        loadListener = new AdLoadListener2() {
            @Override
            public void onAdLoaded(RewardedAdapterBase ad) {
                String tag = XorCodec.decode(new byte[]{}, "");
                String msg = XorCodec.decode(new byte[]{}, "") + ad.getName() + XorCodec.decode(new byte[]{}, "") + ad.getPrice();
                // Sorting after each add and then trimming keeps index 0 the highest. With 5.0,
                // 3.0, 2.0 ready, a new 4.0 gives 5.0, 4.0, 3.0, and 2.0 is dropped.
                readyBids.add(ad);
                sortByPrice(readyBids);
                int size = readyBids.size();
                if (size > capacity) {
                    readyBids = new ArrayList<RewardedAdapterBase>(readyBids.subList(0, capacity));
                }
                onItemFinished();
            }

            @Override
            public void onAdError(int errorCode, String message) {
                String tag = XorCodec.decode(new byte[]{}, "");
                String msg = XorCodec.decode(new byte[]{}, "") + errorCode + XorCodec.decode(new byte[]{}, "") + message;
                // A failed load still counts as finished, so an error does not stall its batch.
                onItemFinished();
            }
        };
    }

    // Orders bids by price, highest first.
    private void sortByPrice(List<RewardedAdapterBase> bids) {

        if (bids != null && bids.size() > 0) {

            Collections.sort(bids, new Comparator<RewardedAdapterBase>() {
                @Override
                public int compare(RewardedAdapterBase bid1, RewardedAdapterBase bid2) {
                    // Subtracting bid1 from bid2 sorts descending: comparing 1.5 with 4.0 gives
                    // 2.5, which is above 0, so 4.0 comes first. Collections.sort is stable, so
                    // equal prices keep their order.
                    double result = bid2.getPrice() - bid1.getPrice();
                    return (result < 0.0D ? -1 : result > 0.0D ? 1 : 0);
                }
            });
        }
    }

    public static BidQueue getInstance() {

        if (instance == null) {
            // Only creation takes the lock; later calls read the instance without one.
            synchronized (BidQueue.class) {
                if (instance == null) {
                    instance = new BidQueue();
                }
            }
        }

        return instance;
    }

    private void resetCounters() {

        batchIndex = 0;
        requestCount = 0;
    }

    public void showTop(Activity activity, String pid) {

        // Does nothing when no bid is loaded.
        if (readyBids.size() > 0) {

            WaterfallAd ad = readyBids.get(0);

            ad.show(activity, pid);

            // Removed after showing, so the next show or getTopPrice uses the next best bid. The
            // adapter stays in pendingBids.
            readyBids.remove(ad);
        }
    }

    public void setParams(Map<String, String> params) {

        if (params != null) {

            // Only the placement id is read. A null map keeps the previous id.
            placementId = params.get(XorCodec.decode(new byte[]{}, ""));
        }
    }

    public void setListener(WaterfallListener listener) {

        this.listener = listener;
    }

    public void parseItems(JSONArray items) {

        String type;

        type = XorCodec.decode(new byte[]{}, "");

        try {

            // The pending list is cleared first, but bids already in readyBids are kept.
            pendingBids.clear();

            for (int i = 0; i < items.length(); i++) {

                JSONObject item = items.optJSONObject(i);

                String name = (String) item.opt(XorCodec.decode(new byte[]{}, ""));
                Object bidObj = item.opt(XorCodec.decode(new byte[]{}, ""));

                double price = 0;

                if (bidObj != null) {
                    // A missing price becomes 0. A value that is not a number throws, and the
                    // outer catch then ends parsing, keeping the bids added so far and skipping
                    // the sort and loadNext.
                    price = Double.parseDouble(bidObj.toString());
                }

                String network = (String) item.opt(XorCodec.decode(new byte[]{}, ""));

                BiddingAdapter ba = null;

                // Only entries whose network matches the decoded value become adapters; all other
                // entries are skipped.
                if (XorCodec.decode(new byte[]{}, "").equals(network)) {
                    ba = new BiddingAdapter(AppState.getApplication(), network, placementId, name, price);
                }

                if (ba != null) {

                    ba.setListener(internalListener);
                    ba.setLoadListener(loadListener);
                    pendingBids.add(ba);
                }

                String msg = XorCodec.decode(new byte[]{}, "") + network
                        + XorCodec.decode(new byte[]{}, "") + name
                        + XorCodec.decode(new byte[]{}, "") + price;
            }

            // Sorting before loading puts the highest listed prices in the first batch.
            sortByPrice(pendingBids);
            loadNext();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public double getTopPrice() {

        if (readyBids != null && readyBids.size() > 0) {

            RewardedAdapterBase ba = readyBids.get(0);
            return ba.getPrice();
        }

        return 0;

    }

    public boolean hasReady() {

        int size = readyBids.size();

        if (size > 0) {
            return true;
        }

        return false;
    }

    /**
     * True whenever the last parse produced any bid, loaded or not.
     */
    public boolean hasPending() {

        if (pendingBids.size() > 0) {
            return true;
        }

        return false;
    }

    // Starts loading the next batch of pending bids that are not ready yet.
    public void loadNext() {

        if (pendingBids != null && pendingBids.size() > 0) {

            int count = pendingBids.size();

            // Batching applies only while more than batchSize bids lie beyond batchIndex. With
            // exactly 3 pending, this is false and all three load at once.
            if (count > (batchIndex + batchSize)) {

                int i;

                batchIndex += batchSize;

                for (i = batchIndex - batchSize; i < batchIndex; i++) {

                    if (!pendingBids.get(i).isReady()) {
                        pendingBids.get(i).load();
                    } else {
                        // An already loaded bid counts as finished immediately, so the batch can
                        // still complete.
                        onItemFinished();
                    }
                }

            } else {

                for (int i = batchIndex; i < count; i++) {

                    RewardedAdapterBase ba = pendingBids.get(i);

                    boolean ready = ba.isReady();

                    if (ready == false) {
                        ba.load();
                    }
                }

                // The last partial batch resets both counters. Its later finishes move
                // requestCount above batchIndex 0, so they never start another batch.
                batchIndex = 0;
                requestCount = 0;
            }

            return;
        }

    }
}
