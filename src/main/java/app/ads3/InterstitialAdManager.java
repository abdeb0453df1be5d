/*
 * Keeps one MAX interstitial through a singleton, loads it when an ad unit id is set or load is
 * called, and reloads it after each close. Failed loads and failed displays retry on the main
 * handler with exponential backoff; successful loads, displays and closes reset the backoff. The
 * placement passed to show is kept in a static field so that each listener callback can report it,
 * and lastShownTime records the last display or close.
 */
package app.ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import app.ads.tracking.InterstitialAdWrapper;
import com.miterix.fyber.display.ContextHolder;
import util.xor.XorCodec;

import java.util.Date;

/**
 * 插屏广告管理类
 */
public class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    /**
     * Static and overwritten by show before the ad opens, so callbacks report the placement of the
     * latest show call, including load callbacks that come after it.
     */
    public static String placement = "";
    private InterstitialAdWrapper interstitialAd = null;
    private static String TAG = "";
    /**
     * Epoch milliseconds of the last display or close, 0 until the first one; read through
     * getLastShownTime.
     */
    private long lastShownTime = 0;
    private AdEventListener listener = null;
    private String adUnitId = "";
    /**
     * Revenue and network name of the last loaded ad, captured in onAdLoaded.
     */
    double revenue;
    String networkName;

    static {
        TAG = XorCodec.decode(new byte[]{}, "");
    }

    private int retryAttempt = 0;

    InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reloads whichever wrapper is current when the delay ends, so a wrapper replaced by a later
     * loadAd is not the one retried.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadInterstitial();
            }
        }
    };

    private void loadAd(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, XorCodec.decode(new byte[]{}, ""))) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        // Each call builds a new wrapper, replacing any previous one in the field.
        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);
        interstitialAd.setAdListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                revenue = ad.getRevenue();
                networkName = ad.getNetworkName();
                if (listener != null) {
                    listener.onLoaded(InterstitialAdManager.placement);
                }
                resetRetry();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(XorCodec.decode(new byte[]{}, ""),
                        XorCodec.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

                if (listener != null) {
                    listener.onLoadFailed(InterstitialAdManager.placement);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onDisplayed(InterstitialAdManager.placement);
                }

                recordShownTime();

                resetRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // A close starts a new load cycle: the backoff is reset before the next load is
                // requested.
                resetRetry();

                /**
                 * 广告关闭后重新拉取广告
                 */
                if (interstitialAd != null)
                    interstitialAd.loadInterstitial();

                if (listener != null) {
                    listener.onHidden(InterstitialAdManager.this.placement);
                }
                // Closing also updates lastShownTime, so once the ad is hidden the value marks
                // when it closed.
                recordShownTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onClicked(placement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(XorCodec.decode(new byte[]{}, ""),
                        XorCodec.decode(new byte[]{}, "")+error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onShowFailed(placement);
                }
                scheduleRetry();
            }
        });

        interstitialAd.loadInterstitial();
    }

    private void resetRetry() {
        retryAttempt = 0;
    }

    /**
     * The delay is 2^retryAttempt seconds: 1 s, 2 s, 4 s and so on up to 512 s. The counter is
     * clamped to 9 before the delay is computed, so once it passes 9 each further retry waits 512
     * s.
     */
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }
        int delay = (int) ((Math.pow(2.0, retryAttempt)) * 1000);
        ContextHolder.getMainHandler().postDelayed(retryRunnable, delay);
        retryAttempt++;
    }

    public InterstitialAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(Activity activity, String placement) {
        // Nothing is shown unless the wrapper reports ready; placement is stored just before the
        // show call so that the display callbacks see it.
        if (!isReady((placement))) return;
        this.placement = placement;
        interstitialAd.showAdWithActivity(activity, placement);
    }

    public boolean isReady(String placement) {
        if (interstitialAd == null) return false;
        if (interstitialAd.isReady())
            return true;
        else
            return false;
    }

    /**
     * Empty or unchanged ids are ignored; a new id starts an immediate load with the activity from
     * ContextHolder.
     */
    public InterstitialAdManager setAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        this.adUnitId = adUnitId;
        XorCodec.decode(new byte[]{}, "");
        loadAd(ContextHolder.getActivity());
        return this;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public InterstitialAdManager load(Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * Stores the id without the checks or the load of setAdUnitId; call load afterwards to fetch
     * an ad.
     */
    public InterstitialAdManager setAdUnitIdNoLoad(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public void recordShownTime() {
        lastShownTime = new Date().getTime();
    }
}
