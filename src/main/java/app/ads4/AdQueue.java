/*
 * Keeps one shared queue of scored ad adapters built from a JSON config, loads them in batches of
 * up to three, and holds the best-scoring loaded ones ready to show. loadAds builds allAds and
 * sorts it; loadNextBatch, or hasReady, starts loading. Each adapter reports back through
 * loadListener, which adds it to readyAds, re-sorts, trims to maxQueueSize and calls
 * checkBatchDone to decide whether to load more. popNext shows the head ad, and the show events
 * from adListener go to the outside handler; on close, finish or skip they also reset the batch
 * counters and load again. applyParams must run before loadAds, because unitId is passed into each
 * adapter when it is built.
 */
package app.ads4;

import ads.adapter.BannerAdapter;
import ads.adapter.BannerLoadListener;
import util.xor.XorCodec;
import adtypes.AdEventHandler;
import adcore.AdEventListener;
import ads.splash.SplashAdAdapter;
import app.config2.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *广告队列
 */
public class AdQueue {
    private static final String logTag = XorCodec.decode(new byte[]{}, "");

    /**
     * Created on first use by getInstance and shared by every caller.
     */
    private static AdQueue instance = null;
    private final Object lock = new Object();
    private String unitId = null;
    /**
     * Sorted highest score first by loadAds, so batches load the best slots first.
     */
    private List<BannerAdapter> allAds = new ArrayList<>(); //存放所有广告
    private List<BannerAdapter> readyAds = new ArrayList<>(); //存放准备好的广告,支持多广告
    /**
     * Number of adapters counted into the current batch; the batch is complete when finishedCount
     * reaches this value.
     */
    private int loadedCount = 0; //批量加载的广告数量
    private final int maxQueueSize = 3; //队列里最多可加载的广告数
    private final int batchSize = 3; //一次加载的数量
    private int finishedCount = 0; //加载完成的数量
    private AdEventHandler listener;

    private final BannerLoadListener loadListener = new BannerLoadListener() {
        @Override
        public void onAdLoaded(BannerAdapter adapter) {
            XorCodec.decode(new byte[]{}, "");
            String text = XorCodec.decode(new byte[]{}, "");
            text += adapter.getName() + XorCodec.decode(new byte[]{}, "") + adapter.getScore();
            // Example: readyAds holds scores 5, 4, 3 and a 6 loads; sorting gives 6, 5, 4, 3 and
            // the trim below keeps 6, 5, 4, dropping the 3.
            readyAds.add(adapter);
            sortByScore(readyAds);
            if (readyAds.size()>maxQueueSize){
                readyAds = new ArrayList<>(readyAds.subList(0,maxQueueSize));
            }
            // Success and error both count toward batch completion, so one failed slot still lets
            // the batch finish.
            checkBatchDone();
        }

        @Override
        public void onAdError(int code, String message) {
            XorCodec.decode(new byte[]{}, "");
            String text = XorCodec.decode(new byte[]{}, "");
            text += code + XorCodec.decode(new byte[]{}, "") + message;
            checkBatchDone();
        }
    };

    private AdEventListener adListener = new AdEventListener() {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClick(null);
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) listener.onAdClose(null);
            // With the counters reset, the next load starts again from index 0 of allAds; adapters
            // already loaded are counted through checkBatchDone rather than loaded again.
            resetBatch();
            loadNextBatch();
        }

        @Override
        public void onAdFinished() {
            if (listener != null) {
                listener.onAdClose(null);
            }
            resetBatch();
            loadNextBatch();
        }

        @Override
        public void onAdImpression() {
            if (listener != null) {
                listener.onAdShow(null);
            }
        }

        @Override
        public void onAdSkipped() {
            if (listener != null) {
                listener.onAdSkip(null);
            }
            resetBatch();
            loadNextBatch();
        }
    };

    private AdQueue() {
    }

    /**
     * 加载结束,检查此批广告是否全部加载完成
     */
    private void checkBatchDone() {
        finishedCount++;
        // Example: a batch of 3 with 5 ads configured completes on the third callback; since 5 is
        // not 3, it loads the next batch if fewer than 3 ads are ready.
        if (finishedCount == loadedCount) {
            // Every configured ad is in this batch, so nothing is left to load and the counters go
            // back to zero.
            if (allAds.size() == loadedCount) {
                resetBatch();
            } else if (readyAds.size() < maxQueueSize) {
                //加载下一批广告
                loadNextBatch();
            }

        }
    }

    /**
     * 按分数从高到低排序
     *
     * @param ads 广告列表
     */
    private void sortByScore(List<BannerAdapter> ads) {
        if (ads != null && ads.size() > 0) {
            Collections.sort(ads, new Comparator<BannerAdapter>() {
                @Override
                public int compare(BannerAdapter model1, BannerAdapter model2) {
                    int result = 0;
                    // A positive diff means model2 scores higher, so model1 sorts after it, giving
                    // descending order; equal scores return 0.
                    double diff = model2.getScore() - model1.getScore();
                    if (diff < 0) {
                        result = -1;
                    } else if (diff > 0) {
                        result = 1;
                    }
                    return result;
                }
            });
        }
    }

    public static AdQueue getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (AdQueue.class) {
                if (instance == null) {
                    instance = new AdQueue();
                }
            }
        }
        return instance;
    }

    private void resetBatch() {
        loadedCount = 0;
        finishedCount = 0;
    }


    /**
     * 展示队首广告
     * 并从队列中移除
     */
    public void popNext() {
        if (readyAds.size() > 0) {
            BannerAdapter adapter = readyAds.get(0);
            adapter.show();
            // Removed after show, so the next popNext or getTopScore sees the next best ad.
            readyAds.remove(adapter);
        }
    }

    public void applyParams(Map<String, String> params) {
        if (params != null) {
            this.unitId = params.get(XorCodec.decode(new byte[]{}, ""));
        }
    }

    public void setListener(AdEventHandler listener) {
        this.listener = listener;
    }

    /**
     * 加载广告
     *
     * @param array 广告配置
     */
    public void loadAds(JSONArray array) {
        String text = XorCodec.decode(new byte[]{}, "");
        try {
            allAds.clear();
            for (int index = 0; index < array.length(); index++) {
                JSONObject json = array.optJSONObject(index);
                String slotId = (String) json.opt(XorCodec.decode(new byte[]{}, ""));
                Object scoreObj = json.opt(XorCodec.decode(new byte[]{}, ""));
                double score = 0;
                if (scoreObj != null) {
                    // A score that is not numeric throws here; the outer catch then stops reading
                    // the rest of the array, and allAds keeps the entries added so far, unsorted.
                    score = Double.parseDouble(scoreObj.toString());
                }
                String adType = (String) json.opt(XorCodec.decode(new byte[]{}, ""));
                BannerAdapter adapter = null;
                // Only entries whose type equals this decoded constant get an adapter; any other
                // type is passed over.
                if (XorCodec.decode(new byte[]{}, "").equals(adType)) {
                    adapter = new SplashAdAdapter(AppState.getApplication(), adType, unitId, slotId, score);
                }
                if (adapter != null) {
                    adapter.setListener(loadListener);
                    adapter.setAdConfig(adListener);
                    allAds.add(adapter);
                }
                text = XorCodec.decode(new byte[]{}, "") + adType + XorCodec.decode(new byte[]{}, "") + slotId + XorCodec.decode(new byte[]{}, "") + score;
            }
            sortByScore(allAds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 最高的分数
     */
    public double getTopScore() {
        // readyAds is kept in descending order, so its head holds the highest score; an empty
        // queue gives 0.
        if (readyAds != null && readyAds.size() > 0) {
            return readyAds.get(0).getScore();
        }
        return 0;
    }

    public boolean hasReady() {
        synchronized (lock) {
            // Only acts when no batch is in flight: it loads more while ads remain unloaded, the
            // queue has room and the app is resumed, and otherwise resets the counters.
            if (finishedCount == loadedCount) {
                if (allAds.size() > loadedCount && readyAds.size() < maxQueueSize) {
                    if (AppState.isResumed()) {
                        loadNextBatch();
                    }
                } else {
                    //全部加载完或队列已满,重置
                    resetBatch();
                }

            }
        }
        return readyAds.size() > 0;
    }

    /**
     * 判断是否还有广告
     */
    public boolean hasAds() {
        return allAds.size() > 0;
    }

    /**
     * 加载下一批广告
     */
    public void loadNextBatch() {
        if (allAds != null && allAds.size() > 0) {

            int total = allAds.size();
            // Example with 7 ads: loadedCount 0 gives indexes 0 to 2, then 3 gives 3 to 5; at 6,
            // since 7 is not more than 9, the else branch loads index 6.
            if (total > loadedCount + batchSize) {
                loadedCount = loadedCount + batchSize;
                for (int i = loadedCount - batchSize; i < loadedCount; i++) {
                    BannerAdapter adapter = allAds.get(i);
                    if (!adapter.isLoaded()) {
                        adapter.load();
                    } else {
                        // An adapter that is already loaded sends no new callback, so it is
                        // counted as finished here.
                        checkBatchDone();
                    }
                }
            } else {
                // Final partial batch: loadedCount grows only for adapters that actually start
                // loading, so their callbacks can bring finishedCount up to it.
                for (int i = loadedCount; i < total; i++) {
                    BannerAdapter adapter = allAds.get(i);
                    if (!adapter.isLoaded()) {
                        adapter.load();
                        loadedCount++;
                    }
                }
            }
        }
    }
}
