/*
 * Loads, caches and shows one rewarded video ad and one interstitial ad through the ad SDK, from a
 * single process-wide instance. init stores the slot ids and starts SDK initialization, and the
 * init callback loads both ads. Each ad type has its own cached ad, loading flag, shown flag and
 * timeout runnable on a main-thread handler, and a load is skipped while one is in flight, while
 * the network is down or while an ad is on screen. Callers poll the ready methods, which start a
 * load when nothing is cached, and then call the show methods. Closing an ad clears its state and
 * starts the next load, and lifecycle events go to EventLog and to an optional SplashAdCallback.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miterix.fyber.common.log.EventLog;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import app.config.RemoteConfig;
import app.events3.EventRegistry;
import util.xor.XorCodec;

public class BigoAdManager {
    private static String logTag = XorCodec.decode(new byte[]{}, "");
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static BigoAdManager instance = null;
    /**
     * Bound to the main looper, so both timeout runnables run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean initialized = false;
    private boolean debug = false;
    /**
     * One listener is shared by both ad types and may be null; every callback checks it before
     * forwarding.
     */
    private SplashAdCallback listener;

    // 激励视频相关
    private RewardVideoAd rewardVideoAd;
    /**
     * True from the reward ad's impression until it closes or errors. While true,
     * loadRewardVideoAd returns early, so no new ad is requested while one is showing.
     */
    private boolean rewardShown = false;
    private String rewardSlotId = null;
    /**
     * Prevents overlapping reward loads. It is set just before a request and cleared by the load
     * result or by rewardTimeout.
     */
    private boolean rewardLoading = false;
    /**
     * Clears the loading flag if the SDK gives no load result within 8000 ms, so a later load can
     * start. It leaves the cached ad alone.
     */
    private Runnable rewardTimeout = new Runnable() {
        @Override
        public void run() {
            rewardLoading = false;
        }
    };

    // 插屏相关
    private InterstitialAd interstitialAd;
    /**
     * Interstitial counterpart of rewardShown: set on impression, cleared on close or error.
     */
    private boolean interstitialShown = false;
    private String interstitialSlotId = null;
    /**
     * Guards against overlapping interstitial loads, just as rewardLoading does for reward ads.
     */
    private boolean interstitialLoading = false;
    /**
     * Releases a stuck interstitial load after 8000 ms, just as rewardTimeout does for reward ads.
     */
    private Runnable interstitialTimeout = new Runnable() {
        @Override
        public void run() {
            interstitialLoading = false;
        }
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(XorCodec.decode(new byte[]{}, ""));
            if (connectivity == null) {
                return false;
            }
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            if (!activeNetwork.isAvailable()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] allNetworks = connectivity.getAllNetworks();
                int count = allNetworks.length;
                for(int index = 0; index < count; ++index) {
                    Network net = allNetworks[index];
                    NetworkInfo networkInfo = connectivity.getNetworkInfo(net);
                    // VPNs are skipped when looking for a connected network
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                // On older platforms any connected entry counts, and a null array means no
                // network.
                NetworkInfo[] allNetworkInfo = connectivity.getAllNetworkInfo();
                if (allNetworkInfo == null) {
                    return false;
                }
                int count = allNetworkInfo.length;
                for(int index = 0; index < count; ++index) {
                    NetworkInfo info = allNetworkInfo[index];
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private BigoAdManager() {
    }

    /**
     * Lazy creation. The constructor is private, so every caller shares this instance and its ad
     * state.
     */
    public static BigoAdManager getInstance() {
        if (instance == null) {
            instance = new BigoAdManager();
        }

        return instance;
    }

    private void setInterstitialSlotId(String slotId) {
        this.interstitialSlotId = slotId;
    }

    private void setRewardSlotId(String slotId) {
        this.rewardSlotId = slotId;
    }

    public void setListener(SplashAdCallback listener) {
        this.listener = listener;
    }

    /**
     * Cancelling the pending timeout along with clearing the flag stops a timeout left over from
     * an earlier load from clearing the flag of a later load.
     */
    private void resetRewardLoading() {
        try {
            this.rewardLoading = false;
            this.handler.removeCallbacks(this.rewardTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetInterstitialLoading() {
        try {
            this.interstitialLoading = false;
            this.handler.removeCallbacks(this.interstitialTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If appKey is empty or equals the decoded value, only the context is stored. Slot ids stay
     * null and initialized stays false, so every load and ready call does nothing but return
     * false.
     */
    public void init(Application application, String appKey, String rewardSlotId, String interstitialSlotId) {
        this.context = application;
        if (!TextUtils.isEmpty(appKey) && !TextUtils.equals(appKey, XorCodec.decode(new byte[]{}, ""))) {
            this.debug = this.isDebuggable(application);
            // Slot ids are stored before SDK initialization because the init callback loads both
            // ads from them.
            this.setRewardSlotId(rewardSlotId);
            this.setInterstitialSlotId(interstitialSlotId);
            BigoAdSdk.initialize(this.context, this.buildAdConfig(appKey), new BigoAdSdk.InitListener() {
                @Override
                public void onInitialized() {
                    EventRegistry.getInstance().finishListeners(appKey);
                    // initialized must be true before the two load calls, since both return
                    // immediately otherwise.
                    BigoAdManager.this.initialized = true;
                    BigoAdManager.this.loadRewardVideoAd();
                    BigoAdManager.this.loadInterstitialAd();
                }
            });
        } else {
            XorCodec.decode(new byte[]{}, "");
        }

    }

    /**
     * The debug flag comes from the app's debuggable bit. When RemoteConfig supplies an app id, it
     * is added as an extra under a decoded key; otherwise the config holds only the key and the
     * debug flag.
     */
    private AdConfig buildAdConfig(String appKey) {
        String openId = RemoteConfig.getInstance().getAppId();
        if (TextUtils.isEmpty(openId)) {
            return (new AdConfig.Builder()).setAppId(appKey).setDebug(this.isDebuggable(this.context)).build();
        } else {
            return (new AdConfig.Builder()).setAppId(appKey).setDebug(this.isDebuggable(this.context)).addExtra(XorCodec.decode(new byte[]{}, ""), openId).build();
        }
    }

    /**
     * The guards run in order: initialized, usable slot id, no load in flight, network available,
     * no ad on screen. Any failed guard returns without requesting and without posting a timeout.
     */
    private void loadInterstitialAd() {
        if (this.initialized) {
            if (!TextUtils.isEmpty(this.interstitialSlotId) && !TextUtils.equals(this.interstitialSlotId, XorCodec.decode(new byte[]{}, ""))) {
                if (this.interstitialLoading) {
                    return;
                }
                if (!isNetworkAvailable(this.context)) {
                    return;
                }
                if (this.interstitialShown) {
                    return;
                }
                // The flag is set before the request so a ready check made while the request is
                // pending does not start a second one.
                interstitialLoading = true;
                InterstitialAdRequest adRequest = (new InterstitialAdRequest.Builder()).withSlotId(this.interstitialSlotId).build();
                InterstitialAdLoader interstitialAdLoader = (new InterstitialAdLoader.Builder()).withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onError(@NonNull AdError error) {
                        getLogTag();
                        String message = XorCodec.decode(new byte[]{}, "") + error.getCode() + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                        // A failed load drops any cached interstitial and releases the loading
                        // flag, so the next isInterstitialReady call retries.
                        interstitialAd = null;
                        BigoAdManager.this.resetInterstitialLoading();
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        getLogTag();
                        XorCodec.decode(new byte[]{}, "");
                        interstitialAd = ad;
                        BigoAdManager.this.resetInterstitialLoading();
                        // This interaction listener belongs to the newly loaded ad and drives the
                        // shown flag and reloading.
                        interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdImpression() {
                                // Marks the ad as on screen, which blocks interstitial loads until
                                // onAdClosed or onAdError.
                                interstitialShown = true;
                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), interstitialSlotId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), 0.0D, "", "", XorCodec.decode(new byte[]{}, ""), interstitialSlotId);
                                if (listener != null) {
                                    listener.onAdImpression();
                                }

                            }

                            @Override
                            public void onAdClicked() {
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), interstitialSlotId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), 0.0D, "", "", XorCodec.decode(new byte[]{}, ""), interstitialSlotId);
                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }

                            }

                            @Override
                            public void onAdClosed() {
                                if (listener != null) {
                                    listener.onAdClosed();
                                }

                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), interstitialSlotId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), 0.0D, "", "", XorCodec.decode(new byte[]{}, ""), interstitialSlotId);
                                // The shown flag, cached ad and loading flag are all reset before
                                // loadInterstitialAd runs, because any of them left set would make
                                // that call return early and no replacement would load.
                                interstitialShown = false;
                                interstitialAd = null;
                                BigoAdManager.this.resetInterstitialLoading();
                                BigoAdManager.this.loadInterstitialAd();
                            }

                            @Override
                            public void onAdOpened() {
                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                            }

                            @Override
                            public void onAdError(@NonNull AdError error) {
                                // Clears state like onAdClosed but does not reload; the next load
                                // comes from a later isInterstitialReady call.
                                BigoAdManager.this.resetInterstitialLoading();
                                interstitialShown = false;
                                interstitialAd = null;
                                getLogTag();
                                String message = XorCodec.decode(new byte[]{}, "") + error.getCode() + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                            }
                        });
                    }
                }).build();
                interstitialAdLoader.loadAd(adRequest);
                // Posted after loadAd; if a load result arrives first, resetInterstitialLoading
                // removes it.
                handler.postDelayed(this.interstitialTimeout, 8000L);
            }
        }
    }

    /**
     * Returns true when an ad is cached. Otherwise it starts a load and returns false, so repeated
     * polling drives retries. For example, after a failed load the first call returns false and
     * starts a request, and once onAdLoaded has run the next call returns true.
     */
    public boolean isInterstitialReady() {
        if (this.interstitialAd != null) {
            return true;
        } else {
            this.loadInterstitialAd();
            return false;
        }
    }

    /**
     * Does nothing when no ad is cached. The cached reference is cleared only in onAdClosed or
     * onAdError, not here.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.show();
        }
    }

    /**
     * Uses the same guard order and 8000 ms timeout as loadInterstitialAd. Unlike the interstitial
     * path, load success and load failure are also forwarded to the listener.
     */
    private void loadRewardVideoAd() {
        if (this.initialized) {
            if (!TextUtils.isEmpty(this.rewardSlotId) && !TextUtils.equals(this.rewardSlotId, XorCodec.decode(new byte[]{}, ""))) {
                if (this.rewardLoading) {
                    return;
                }
                if (!isNetworkAvailable(this.context)) {
                    return;
                }
                if (this.rewardShown) {
                    return;
                }
                this.rewardLoading = true;
                RewardVideoAdRequest adRequest = (new RewardVideoAdRequest.Builder()).withSlotId(this.rewardSlotId).build();
                RewardVideoAdLoader rewardVideoAdLoader = (new RewardVideoAdLoader.Builder()).withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onAdLoaded(RewardVideoAd ad) {
                        getLogTag();
                        XorCodec.decode(new byte[]{}, "");
                        // The loading flag and timeout are released before the ad is cached and
                        // its interaction listener is attached.
                        BigoAdManager.this.resetRewardLoading();
                        rewardVideoAd = ad;
                        rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                            @Override
                            public void onAdRewarded() {
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), rewardSlotId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), 0.0D, "", "", XorCodec.decode(new byte[]{}, ""), rewardSlotId);
                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdRewarded();
                                }

                            }

                            @Override
                            public void onAdClicked() {
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), rewardSlotId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), 0.0D, "", "", XorCodec.decode(new byte[]{}, ""), rewardSlotId);
                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }

                            }

                            @Override
                            public void onAdOpened() {
                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                            }

                            @Override
                            public void onAdClosed() {
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), rewardSlotId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), 0.0D, "", "", XorCodec.decode(new byte[]{}, ""), rewardSlotId);
                                reportEvent(getLogTag(), XorCodec.decode(new byte[]{}, ""));
                                // State is cleared before the listener is told of the close (the
                                // interstitial path notifies first). Both reset calls must come
                                // before loadRewardVideoAd, or the reload would be skipped.
                                rewardShown = false;
                                rewardVideoAd = null;
                                if (listener != null) {
                                    listener.onAdClosed();
                                }

                                BigoAdManager.this.resetRewardLoading();
                                BigoAdManager.this.loadRewardVideoAd();
                            }

                            @Override
                            public void onAdError(AdError adError) {
                                // Clears state without reloading; isRewardVideoReady starts the
                                // next load.
                                BigoAdManager.this.resetRewardLoading();
                                rewardShown = false;
                                rewardVideoAd = null;
                                getLogTag();
                                String message = XorCodec.decode(new byte[]{}, "") + adError.getCode() + XorCodec.decode(new byte[]{}, "") + adError.getMessage();
                            }

                            @Override
                            public void onAdImpression() {
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), rewardSlotId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), 0.0D, "", "", XorCodec.decode(new byte[]{}, ""), rewardSlotId);
                                // Setting rewardShown here blocks reward loads while the ad is on
                                // screen.
                                rewardShown = true;
                                if (listener != null) {
                                    listener.onAdImpression();
                                }

                            }
                        });
                        // The listener is told of the load only after the interaction listener is
                        // attached, so callbacks from a show right away are already handled.
                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }

                    }

                    @Override
                    public void onError(AdError adError) {
                        getLogTag();
                        String message = XorCodec.decode(new byte[]{}, "") + adError.getCode() + XorCodec.decode(new byte[]{}, "") + adError.getMessage();
                        rewardVideoAd = null;
                        BigoAdManager.this.resetRewardLoading();
                        // Reward load failures reach the listener; interstitial load failures do
                        // not.
                        if (listener != null) {
                            listener.onError(adError);
                        }

                    }
                }).build();
                rewardVideoAdLoader.loadAd(adRequest);
                handler.postDelayed(this.rewardTimeout, 8000L);
            }
        }
    }

    /**
     * No-op without a cached ad; the ad is cleared only in the close and error callbacks.
     */
    public void showRewardVideoAd() {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.show();
        }
    }

    /**
     * Same contract as isInterstitialReady: true when cached, otherwise starts a load and returns
     * false.
     */
    public boolean isRewardVideoReady() {
        if (this.rewardVideoAd != null) {
            return true;
        } else {
            this.loadRewardVideoAd();
            return false;
        }
    }

    private boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application flags, so any set bit makes the result
        // true.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void reportEvent(String tag, String message) {
        // Intentionally does nothing.
    }

    /**
     * Passes all ten arguments unchanged to EventLog.logAdEvent. Callers here pass the slot id as
     * both unit and extra, with a value of 0.0.
     */
    private void logEvent(String category, String action, String unit, String type, String source, double value, String label, String placement, String network, String extra) {
        EventLog.logAdEvent(category, action, unit, type, source, value, label, placement, network, extra);
    }

    /**
     * Package-visible accessor for the static tag used in reportEvent calls.
     */
    static String getLogTag() {
        return logTag;
    }
}
