/*
 * Wraps the loading and showing of one interstitial ad slot from the ad SDK. A constructor calls
 * load, which stores the ids and either marks the helper ready at once or, when the SDK is not yet
 * initialized, registers with EventRegistry so that onDone sets ready and starts loadAd later.
 * loadAd runs one request at a time, guarded by the loading flag and an 8-second timeout. The load
 * and interaction callbacks update the shared interstitialAd, shown, loading and retryCount
 * fields, then forward each event to the optional SplashAdCallback. showAd and isAdReady read only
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

import androidx.annotation.NonNull;

import com.miterix.fyber.common.log.EventLog;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

import app.config2.AppState;
import app.events3.EventRegistry;
import app.events3.Listener;
import util.xor.XorCodec;

/**
 * Implements Listener so EventRegistry can call onDone once SDK initialization for the registered
 * app id finishes; onResult is ignored.
 */
public class InterstitialAdHelper implements Listener {
    /**
     * Static, so it is computed once when the class loads and shared by all instances; it is only
     * ever passed to logAdState.
     */
    private static String logTag = XorCodec.decode(new byte[]{}, "");

    /**
     * Set in onAdLoaded and cleared on impression, display error or load error, so a non-null
     * value means a loaded ad that has not reached impression.
     */
    private InterstitialAd interstitialAd;
    /**
     * Bound to the main looper, so resetLoadingRunnable runs on the main thread whichever thread
     * loadAd was called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a request is outstanding; loadAd refuses to start another until a load callback
     * or the timeout clears it.
     */
    private boolean loading = false;
    /**
     * Set once the SDK is known to be initialized, either in load or in onDone; until then loadAd
     * returns at once.
     */
    private boolean ready = false;

    private boolean pendingFlag = false;

    /**
     * True from impression until close or display error; while it is set, loadAd will not fetch
     * another ad.
     */
    private boolean shown = false;

    private String appId = null;
    private String slotId = null;
    /**
     * Timeout fallback posted 8000 ms after each request, so a request that never reports back
     * cannot leave loading stuck at true.
     */
    private Runnable resetLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    /**
     * Posted by onError after an uninitialized-SDK error; it calls loadAd again, which re-checks
     * every guard.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    /**
     * Counts consecutive uninitialized-SDK errors and is reset only when an ad loads. With
     * maxRetries at 3, retries follow the first error (count 1) and the second (count 2), but the
     * third error brings the count to 3 and ends retrying.
     */
    private int retryCount = 0;
    private final int maxRetries = 3;
    /**
     * Optional receiver of forwarded events; every callback null-checks it, and setListener can
     * replace it at any time.
     */
    private SplashAdCallback<InterstitialAd> listener = null;

    /**
     * Same as passing isSplash false: if the SDK is already initialized, the helper becomes ready
     * but makes no request until loadAd or isAdReady is called.
     */
    public InterstitialAdHelper(String appId, String slotId) {
        init(appId, slotId);
    }

    /**
     * When isSplash is true and the SDK is already initialized, a request starts during
     * construction.
     */
    public InterstitialAdHelper(String appId, String slotId, boolean isSplash) {
        load(appId, slotId, isSplash);
    }

    private void setAppId(String id) {
        appId = id;
    }

    private void logAdState(String tag, String message) {
    }

    /**
     * Forwards to EventLog; every caller here passes an ecpm of 0.0 and the slot id as both the
     * unit and the ad unit id.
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
     * Cancels the pending timeout along with clearing the flag, so an old resetLoadingRunnable
     * cannot fire later in the middle of a newer request.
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

            // VPN entries are skipped so that a VPN on its own does not count as connectivity.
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
     * Performs the same two steps as clearLoadingState.
     */
    private void clearLoadingFlag() {
        try {
            loading = false;
            mainHandler.removeCallbacks(resetLoadingRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each failed guard (not ready, unusable slot id, request in flight, no network, ad on screen)
     * returns silently, with no callback to the listener, so callers cannot tell a skipped call
     * from a pending one.
     */
    public void loadAd() {
        if (!ready) return;
        if (TextUtils.isEmpty(slotId) || TextUtils.equals(slotId, XorCodec.decode(new byte[]{}, ""))) {
            return;
        }
        if (loading) return;
        if (!isNetworkAvailable(AppState.getApplication())) return;
        if (shown) return;

        // Set before the request is built, so a second call made before any callback is rejected.
        loading = true;
        final InterstitialAdRequest request = new InterstitialAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        String prefix = XorCodec.decode(new byte[]{}, "");
        String logSuffix = prefix + slotId;

        InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        String msg = XorCodec.decode(new byte[]{}, "");
                        // A success ends any retry sequence, so a later uninitialized error starts
                        // counting again from zero.
                        retryCount = 0;
                        interstitialAd = ad;
                        // Stops the 8-second timeout, because this callback has already ended the
                        // request.
                        clearLoadingState();

                        // Display callbacks are attached before the listener learns of the ad, so
                        // an ad shown from inside onAdLoaded is still tracked.
                        interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                String category = XorCodec.decode(new byte[]{}, "");
                                String action = XorCodec.decode(new byte[]{}, "");
                                String type = XorCodec.decode(new byte[]{}, "");
                                String source = XorCodec.decode(new byte[]{}, "");
                                String label = "";
                                String placement = "";
                                String network = XorCodec.decode(new byte[]{}, "");
                                // The click is recorded for analytics before it is forwarded.
                                trackEvent(category, action, slotId, type, source, 0.0, label, placement, network, slotId);
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                                String category = XorCodec.decode(new byte[]{}, "");
                                String action = XorCodec.decode(new byte[]{}, "");
                                String type = XorCodec.decode(new byte[]{}, "");
                                String source = XorCodec.decode(new byte[]{}, "");
                                String label = "";
                                String placement = "";
                                String network = XorCodec.decode(new byte[]{}, "");
                                trackEvent(category, action, slotId, type, source, 0.0, label, placement, network, slotId);
                                // Closing ends the on-screen period, so loadAd may fetch again;
                                // interstitialAd was already cleared at impression.
                                shown = false;
                                clearLoadingState();
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdError(@NonNull AdError error) {
                                // A display error drops both the ad and the shown flag, so the
                                // next loadAd or isAdReady call can request a fresh ad.
                                clearLoadingState();
                                shown = false;
                                interstitialAd = null;
                                String msg = XorCodec.decode(new byte[]{}, "")
                                        + error.getCode() + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                                if (listener != null) {
                                    listener.onAdError(error);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // Dropping the ad at impression makes showAd a no-op and isAdReady
                                // false while it is on screen, and shown blocks reloading until
                                // close or error.
                                interstitialAd = null;
                                shown = true;
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                                String category = XorCodec.decode(new byte[]{}, "");
                                String action = XorCodec.decode(new byte[]{}, "");
                                String type = XorCodec.decode(new byte[]{}, "");
                                String source = XorCodec.decode(new byte[]{}, "");
                                String label = "";
                                String placement = "";
                                String network = XorCodec.decode(new byte[]{}, "");
                                trackEvent(category, action, slotId, type, source, 0.0, label, placement, network, slotId);
                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // Opening only calls logAdState and changes no state.
                                logAdState(logTag, XorCodec.decode(new byte[]{}, ""));
                            }
                        });

                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onError(@NonNull AdError error) {
                        String msg = XorCodec.decode(new byte[]{}, "") + error.getCode()
                                + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                        // A failed load also discards any earlier ad that was still cached.
                        interstitialAd = null;
                        clearLoadingState();
                        // Only the uninitialized-SDK error is retried, 2000 ms later on the
                        // application's main handler; the error is forwarded in every case.
                        if (error.getCode() == AdError.ERROR_CODE_UNINITIALIZED) {
                            retryCount++;
                            if (retryCount < maxRetries) {
                                AppState.getMainHandler().postDelayed(retryRunnable, 2000);
                            }
                        }
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                })
                .build();

        loader.loadAd(request);
        // Each load callback cancels this through clearLoadingState; otherwise after 8000 ms it
        // clears loading so loadAd can try again.
        mainHandler.postDelayed(resetLoadingRunnable, 8000);
    }

    /**
     * Does nothing when no ad is cached, so callers may check isAdReady first.
     */
    public void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public void onDone() {
        ready = true;
        loadAd();
    }

    @Override
    public void onResult(int statusCode, String statusMessage) {}

    public void setListener(SplashAdCallback<InterstitialAd> callback) {
        listener = callback;
    }

    public void load(String appId, String slotId, boolean isSplash) {
        // An empty app id, or one equal to the string from XorCodec.decode, ends the call before
        // anything is stored, so the helper never becomes ready.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorCodec.decode(new byte[]{}, ""))) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }
        setAppId(appId);
        // The slot id is stored unchecked here; loadAd validates it before every request.
        setSlotId(slotId);

        // Before initialization the helper waits for onDone rather than setting ready, so loadAd
        // calls made in the meantime return at once.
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
     * Has a side effect: with no cached ad it calls loadAd, so polling this method also drives
     * loading, while the result reflects only the cache at the moment of the call.
     */
    public boolean isAdReady() {
        if (interstitialAd != null) {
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
}
