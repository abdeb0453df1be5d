/*
 * Runs one network's video ads for the game side. start builds a NativeNetworkAd from the config's
 * app and placement ids, wires it to loadCallback and adEvents, and loads it. onAdLoaded moves a
 * loaded ad into readyAds in score order, so maxScore and consumeTop both read index 0. consumeTop
 * keeps the ad it shows in showing until an end event, when onEnded tells the callback and loads
 * that ad again, which brings it back through onAdLoaded.
 */
package app.ads4;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adcore.AdEventListener;
import ads.adapter.LoadCallback;
import ads.adapter.NativeAdapterBase;
import adtypes.AdEventHandler;
import app.config2.AppState;
import network.NativeNetworkAd;

/**
 * The network manager of the video-unit family, as AdManager is for the waterfall ads and AdManager2
 * for the bid ads: start configures the network's ads and loads them, the loaded ones are kept by
 * score, and consumeTop shows the best one; a closed ad loads again.
 */
public class SessionManager {

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_PLACEMENT_ID = "placementId";

    private static SessionManager instance;
    /**
     * Every ad that start built; only start clears it, so hasPending tells whether start
     * configured an ad, not whether a load is still running.
     */
    private final List<NativeAdapterBase> pendingAds = new ArrayList<>();
    /**
     * Loaded ads not yet shown; an ad leaves in consumeTop and returns only when its reload
     * succeeds.
     */
    private final List<NativeAdapterBase> readyAds = new ArrayList<>();
    private AdEventHandler callback;
    private NativeAdapterBase showing;

    private final LoadCallback<NativeAdapterBase> loadCallback = new LoadCallback<NativeAdapterBase>() {
        @Override
        public void onAdLoaded(NativeAdapterBase ad) {
            // A repeated load report for an ad already listed leaves one entry.
            if (!readyAds.contains(ad)) {
                readyAds.add(ad);
            }
            // highest score first
            Collections.sort(readyAds, (a, b) -> Double.compare(b.getScore(), a.getScore()));
            if (callback != null) {
                callback.onLoaded(null);
            }
        }

        @Override
        public void onAdError(NativeAdapterBase ad, int errorCode, String message) {
        }
    };

    private final AdEventListener adEvents = new AdEventListener() {
        @Override
        public void onAdClicked() {
            if (callback != null) {
                callback.onAdClick(null);
            }
        }

        @Override
        public void onAdClosed() {
            onEnded();
        }

        @Override
        public void onAdFinished() {
            onEnded();
        }

        @Override
        public void onAdImpression() {
            if (callback != null) {
                callback.onAdShow(null);
            }
        }

        @Override
        public void onAdSkipped() {
            onEnded();
        }
    };

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private void onEnded() {
        if (callback != null) {
            callback.onAdClose(null);
        }
        // Several end events can arrive for one show; the first reloads and clears showing, so
        // later ones only repeat onAdClose.
        if (showing != null) {
            showing.load();
            showing = null;
        }
    }

    public void start(Map<String, String> config) {
        pendingAds.clear();
        readyAds.clear();
        if (config == null) {
            return;
        }
        String appId = config.get(KEY_APP_ID);
        String placementId = config.get(KEY_PLACEMENT_ID);
        // Both ids must be non-empty; otherwise no ad is built and hasPending stays false.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
            NativeAdapterBase ad = new NativeNetworkAd(AppState.getApplication(), appId, placementId);
            ad.setListener(loadCallback);
            ad.setAdConfig(adEvents);
            pendingAds.add(ad);
            ad.load();
        }
    }

    public void setCallback(AdEventHandler callback) {
        this.callback = callback;
    }

    public boolean hasPending() {
        return pendingAds.size() > 0;
    }

    public boolean hasReady() {
        // Each listed ad is asked isReady, so the answer can be false while readyAds is not empty.
        for (NativeAdapterBase ad : readyAds) {
            if (ad.isReady()) {
                return true;
            }
        }
        return false;
    }

    public double maxScore() {
        return readyAds.size() > 0 ? readyAds.get(0).getScore() : 0;
    }

    public void consumeTop() {
        if (readyAds.size() > 0) {
            // Removed before show, so a second consumeTop during the show takes the next ad, not
            // this one.
            showing = readyAds.remove(0);
            showing.show();
        }
    }
}
