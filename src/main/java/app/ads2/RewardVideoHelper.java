/*
 * Wraps the loading and showing of one rewarded video slot from the ad SDK. load stores the ids
 * and either marks the helper ready or waits for EventRegistry to call onDone. loadAd then runs
 * one request at a time behind the loading flag and an 8-second timeout. Load and interaction
 * callbacks update the shared rewardAd, shown, loading and retryCount fields before forwarding to
 * the optional SplashAdCallback, including a separate reward event. showAd and isAdReady read only
 * the cached ad, so showing works only after onAdLoaded has run.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miterix.fyber.common.log.EventLog;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import app.config2.AppState;
import app.events3.EventRegistry;
import app.events3.Listener;
import util.xor.XorCodec;

/**
 * Registered with EventRegistry under the app id when the SDK is not yet initialized; onDone then
 * resumes loading, and onResult is ignored.
 */
public class RewardVideoHelper implements Listener {
    /**
     * Static, computed once per class load and shared by all instances; used only as the first
     * argument to logAdState.
     */
    private static String logTag = XorCodec.decode(new byte[]{}, "");

    /**
     * Cleared on impression, close, display error and load error, so a non-null value is a loaded
     * ad not yet shown.
     */
    private RewardVideoAd rewardAd;
    /**
     * Main-looper handler that carries only the loading timeout, so the timeout always runs on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True between starting a request and its first callback or timeout; while set, loadAd refuses
     * new requests.
     */
    private boolean loading = false;
    /**
     * Stays false until the SDK is initialized, as seen in load or signalled through onDone;
     * loadAd does nothing before then.
     */
    private boolean ready = false;

    private boolean pendingFlag = false;

    /**
     * Set at impression and cleared on close or display error; while true, loadAd will not fetch
     * another ad.
     */
    private boolean shown = false;
    private String appId = null;
    private String slotId = null;
    /**
     * Posted 8000 ms after each request and cancelled by every load callback; if it fires, it
     * unblocks loadAd after a request that never answered.
     */
    private Runnable resetLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    /**
     * Retry step for uninitialized-SDK errors; loadAd re-checks all its guards, so a retry may
     * itself be skipped.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    /**
     * Reset only by a successful load. The first and second consecutive uninitialized errors
     * (count 1, 2) each schedule a retry, and the third (count 3, not below maxRetries 3) stops.
     */
    private int retryCount = 0;
    private final int maxRetries = 3;
    /**
     * May stay null; every forwarding site checks it first.
     */
    private SplashAdCallback<RewardVideoAd> listener = null;

    /**
     * Same as passing isSplash false: with the SDK already initialized, no request is made until
     * loadAd or isAdReady is called.
     */
    public RewardVideoHelper(String appId, String slotId) {
        init(appId, slotId);
    }

    /**
     * With isSplash true and the SDK initialized, the first request starts inside the constructor.
     */
    public RewardVideoHelper(String appId, String slotId, boolean isSplash) {
        load(appId, slotId, isSplash);
    }

    private void setAppId(String id) {
        appId = id;
    }

    private void logAdState(String tag, String message) {
    }

    /**
     * Every caller passes an ecpm of 0.0 and uses the slot id as both the unit and the ad unit id.
     */
    private void trackEvent(String category, String action, String unit, String type, String source, double ecpm, String label, String placement, String network, String adUnitId) {
        EventLog.logAdEvent(category, action, unit, type, source, ecpm, label, placement, network, adUnitId);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags.
     */
    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Removing the timeout as well as clearing the flag stops an old resetLoadingRunnable from
     * clearing loading during a later request.
     */
    private void clearLoadingState() {
        try {
            loading = false;
            mainHandler.removeCallbacks(resetLoadingRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSlotId(String id) {
        slotId = id;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorCodec.decode(new byte[]{}, ""));
            if (cm == null) return false;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) return false;
            if (!activeNetwork.isAvailable()) return false;

            // VPN entries are skipped so that a VPN without a real connected network is not
            // counted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Network[] allNetworks = cm.getAllNetworks();
                for (final Network network : allNetworks) {
                    final NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    if (networkInfo != null
                            && networkInfo.getType() != ConnectivityManager.TYPE_VPN
                            && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
                return false;
            } else {
                NetworkInfo[] allNetworks = cm.getAllNetworkInfo();
                if (allNetworks == null) return false;
                for (NetworkInfo info : allNetworks) {
                    if (info.isConnected()) return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Silently does nothing when nothing is cached, for example after an impression or close has
     * cleared rewardAd.
     */
    public void showAd() {
        if (rewardAd != null) {
            rewardAd.show();
        }
    }

    @Override
    public void onDone() {
        ready = true;
        loadAd();
    }

    @Override
    public void onResult(int statusCode, String statusMessage) {}

    public void setListener(SplashAdCallback<RewardVideoAd> callback) {
        listener = callback;
    }

    public void load(String appId, String slotId, boolean isSplash) {
        // An empty app id, or one equal to the string from XorCodec.decode, returns before any id
        // is stored, leaving the helper permanently not ready.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorCodec.decode(new byte[]{}, ""))) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }
        setAppId(appId);
        // No check here; an unusable slot id makes every later loadAd call return early.
        setSlotId(slotId);

        // Until the SDK reports initialized, ready stays false and the helper depends on onDone to
        // start loading.
        if (!BigoAdSdk.isInitialized()) {
            EventRegistry.getInstance().addListener(appId, this);
        } else {
            ready = true;
            if (isSplash) {
                loadAd();
            }
        }
    }

    /**
     * Calls loadAd as a side effect when nothing is cached, so repeated polling also keeps
     * requesting ads; the return value reflects the cache at call time only.
     */
    public boolean isAdReady() {
        if (rewardAd != null) {
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * Same as load with isSplash false.
     */
    public void init(String appId, String slotId) {
        load(appId, slotId, false);
    }

    /**
     * Every guard returns silently without notifying the listener: not ready, unusable slot id, a
     * request in flight, no network, or an ad on screen.
     */
    public void loadAd() {
        if (!ready) return;
        if (TextUtils.isEmpty(slotId) || TextUtils.equals(slotId, XorCodec.decode(new byte[]{}, ""))) {
            return;
        }
        if (loading) return;
        if (!isNetworkAvailable(AppState.getApplication())) return;
        if (shown) return;

        // Set before the request, so overlapping calls made before a callback arrives are
        // rejected.
        loading = true;
        final RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        String prefix = XorCodec.decode(new byte[]{}, "");
        String logSuffix = prefix + slotId;

        RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onAdLoaded(RewardVideoAd ad) {
                        String msg = XorCodec.decode(new byte[]{}, "") + slotId;
                        // Ends the request first, cancelling the timeout, before caching the ad.
                        clearLoadingState();
                        rewardAd = ad;
                        // A success resets the retry budget, so later uninitialized errors get
                        // their full retries again.
                        retryCount = 0;

                        // Display callbacks are attached before the listener hears of the ad, so
                        // an ad shown from inside onAdLoaded is tracked.
                        rewardAd.setAdInteractionListener(new RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                String category = XorCodec.decode(new byte[]{}, "");
                                String action = XorCodec.decode(new byte[]{}, "");
                                String type = XorCodec.decode(new byte[]{}, "");
                                String source = XorCodec.decode(new byte[]{}, "");
                                String label = "";
                                String placement = "";
                                String network = XorCodec.decode(new byte[]{}, "");
                                trackEvent(category, action, slotId, type, source, 0.0, label, placement, network, slotId);
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                String category = XorCodec.decode(new byte[]{}, "");
                                String action = XorCodec.decode(new byte[]{}, "");
                                String type = XorCodec.decode(new byte[]{}, "");
                                String source = XorCodec.decode(new byte[]{}, "");
                                String label = "";
                                String placement = "";
                                String network = XorCodec.decode(new byte[]{}, "");
                                trackEvent(category, action, slotId, type, source, 0.0, label, placement, network, slotId);
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                                // Unlike impression, closing also clears shown and drops the ad,
                                // so the next loadAd call can fetch a replacement.
                                shown = false;
                                clearLoadingState();
                                rewardAd = null;
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdError(AdError error) {
                                // Resets the ad and the shown flag so a later loadAd or isAdReady
                                // can request a new ad.
                                clearLoadingState();
                                shown = false;
                                rewardAd = null;
                                String msg = XorCodec.decode(new byte[]{}, "") + error.getCode()
                                        + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                                if (listener != null) {
                                    listener.onAdError(error);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // The ad is dropped at impression, so showAd does nothing and
                                // isAdReady returns false until a new one loads.
                                rewardAd = null;
                                String category = XorCodec.decode(new byte[]{}, "");
                                String action = XorCodec.decode(new byte[]{}, "");
                                String type = XorCodec.decode(new byte[]{}, "");
                                String source = XorCodec.decode(new byte[]{}, "");
                                String label = "";
                                String placement = "";
                                String network = XorCodec.decode(new byte[]{}, "");
                                trackEvent(category, action, slotId, type, source, 0.0, label, placement, network, slotId);
                                // Set after tracking; from here until close or error, loadAd
                                // refuses to fetch.
                                shown = true;
                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // Only calls logAdState; no state changes.
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                            }

                            @Override
                            public void onAdRewarded() {
                                // The reward is recorded for analytics before onAdRewarded is
                                // forwarded; this callback changes no helper state.
                                String category = XorCodec.decode(new byte[]{}, "");
                                String action = XorCodec.decode(new byte[]{}, "");
                                String type = XorCodec.decode(new byte[]{}, "");
                                String source = XorCodec.decode(new byte[]{}, "");
                                String label = "";
                                String placement = "";
                                String network = XorCodec.decode(new byte[]{}, "");
                                trackEvent(category, action, slotId, type, source, 0.0, label, placement, network, slotId);
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdRewarded();
                                }
                            }
                        });

                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        String msg = XorCodec.decode(new byte[]{}, "") + error.getCode()
                                + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                        // A failed load also clears any ad still cached from before.
                        rewardAd = null;
                        clearLoadingState();
                        // Unlike the interstitial helper, the error reaches the listener before
                        // any retry is scheduled.
                        if (listener != null) {
                            listener.onError(error);
                        }
                        // Only the uninitialized-SDK error is retried, 2000 ms later on the
                        // application's main handler rather than on mainHandler.
                        if (error.getCode() == AdError.ERROR_CODE_UNINITIALIZED) {
                            retryCount++;
                            if (retryCount < maxRetries) {
                                AppState.getMainHandler().postDelayed(retryRunnable, 2000);
                            }
                        }
                    }
                })
                .build();

        loader.loadAd(request);
        // Each load callback cancels this via clearLoadingState; if none arrives within 8000 ms,
        // it clears loading so loadAd can try again.
        mainHandler.postDelayed(resetLoadingRunnable, 8000);
    }
}
