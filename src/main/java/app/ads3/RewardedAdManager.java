/*
 * Manages one MAX rewarded ad through a singleton. Setting a new ad unit id or calling load builds
 * a wrapper and starts loading, callbacks pass events with the current placement to the
 * AdEventListener, and a close triggers the next load. Failed loads and displays retry on the main
 * handler with exponential backoff, which any load, display or close resets. It also keeps the
 * revenue and network of the last loaded ad for getPrice and getNetworkName, and tracks display
 * time so that isReady can reload an ad that was shown but not reported closed within 45 seconds.
 */
package app.ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import maxads.RewardedAdWrapper;
import com.miterix.fyber.display.ContextHolder;
import util.xor.XorCodec;

public class RewardedAdManager {
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();
    public static String placement = "";
    private RewardedAdWrapper rewardedAd = null;
    private static String TAG = "";
    /**
     * Values of the last loaded ad, reset to 0.0 and null when a load fails.
     */
    private double revenue = 0.0;
    private String networkName = null;
    private String adUnitId = "";
    private int retryAttempt = 0;
    /**
     * Set when an ad is displayed and cleared to 0 when it closes; a nonzero value means an ad
     * counts as still open, and isReady uses it as a timeout.
     */
    private long lastShownTime = 0;
    private AdEventListener listener = null;

    static {
        TAG = XorCodec.decode(new byte[]{}, "");
    }

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    private void loadAd(Activity activity) {
        // Any exception thrown while creating, wiring or loading the wrapper is printed here and
        // does not reach the caller.
        try {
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

            rewardedAd = RewardedAdWrapper.create(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (ad != null) {
                        revenue = ad.getRevenue();
                        networkName = ad.getNetworkName();
                    }

                    if(RewardedAdManager.this.listener != null) {
                        RewardedAdManager.this.listener.onLoaded(RewardedAdManager.this.placement);
                    }

                    resetRetry();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    lastShownTime = System.currentTimeMillis();
                    if(RewardedAdManager.this.listener != null) {
                        RewardedAdManager.this.listener.onDisplayed(RewardedAdManager.this.placement);
                    }

                    resetRetry();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Clearing the display time stops the 45-second check in isReady once the ad
                    // has closed.
                    lastShownTime = 0;

                    if(RewardedAdManager.this.listener != null) {
                        RewardedAdManager.this.listener.onHidden(RewardedAdManager.this.placement);
                    }
                    resetRetry();

                    // 尝试加载下一个广告
                    if (null != rewardedAd)
                        rewardedAd.load();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if(RewardedAdManager.this.listener != null) {
                        RewardedAdManager.this.listener.onClicked(RewardedAdManager.this.placement);
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e(XorCodec.decode(new byte[]{}, ""),
                            XorCodec.decode(new byte[]{}, "")+error.getMessage());

                    // Cleared so that getPrice returns 0 and getNetworkName returns null after a
                    // failed load.
                    revenue = 0.0;
                    networkName = null;

                    if(RewardedAdManager.this.listener != null) {
                        RewardedAdManager.this.listener.onLoadFailed(RewardedAdManager.this.placement);
                    }
                    scheduleRetry();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(XorCodec.decode(new byte[]{}, ""),
                            XorCodec.decode(new byte[]{}, "")+error.getAdLoadFailureInfo());
                    if(RewardedAdManager.this.listener != null) {
                        RewardedAdManager.this.listener.onShowFailed(RewardedAdManager.this.placement);
                    }
                    // 失败时进入重试机制
                    scheduleRetry();
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    if(RewardedAdManager.this.listener != null) {
                        RewardedAdManager.this.listener.onRewarded(RewardedAdManager.this.placement);
                    }
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                }
            });

            rewardedAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetRetry() {
        retryAttempt = 0;
    }

    /**
     * The delay is 2^retryAttempt seconds with the exponent clamped at 9, giving 1 s, 2 s, 4 s up
     * to 512 s; for example, the fourth failure in a row waits 8 s.
     */
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }
        int delay = (int) ((Math.pow(2.0, retryAttempt)) * 1000);
        ContextHolder.getMainHandler().postDelayed(retryRunnable, delay);
        retryAttempt++;
    }

    /**
     * Reloads the current wrapper when the delay ends; if several failures arrive before earlier
     * retries run, each one adds its own posted run.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.load();
            }
        }
    };

    public RewardedAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing unless isReady passes; the placement is stored before showing so that the
     * callbacks report it.
     */
    public void show(Activity activity, String placement) {
        if (!isReady((placement))) return;
        this.placement = placement;
        rewardedAd.show(activity, placement);
    }

    public boolean isReady(String placement) {
        if (null == rewardedAd) {
            return false;
        } else if (rewardedAd.isReady()) {
            return true;
        } else {
            // 展示超过45秒仍未关闭时，重新加载广告
            if (lastShownTime > 0 && System.currentTimeMillis() - lastShownTime > 45 * 1000) {
                // Resetting the time first means a stalled display triggers one reload. Example:
                // displayed at 10000 ms, a check at 56000 ms sees 46000 ms elapsed, which is over
                // 45000, so it reloads, and this call still returns false.
                lastShownTime = 0;
                rewardedAd.load();
            }
            return false;
        }
    }

    public String getNetworkName() {
        return this.networkName;
    }

    /**
     * Returns the last loaded revenue multiplied by 1000; for example, 0.0025 gives 2.5, and the
     * result is 0 after a failed load.
     */
    public double getPrice() {
        return this.revenue * 1000;
    }

    public RewardedAdManager setAdUnitId(String adUnitId) {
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
        // A new, non-empty id loads at once with the activity from ContextHolder; empty or
        // unchanged ids return without loading.
        loadAd(ContextHolder.getActivity());
        return this;
    }

    public RewardedAdManager load(Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * Stores the id with no checks and no load; a later load call fetches an ad with it.
     */
    public RewardedAdManager setAdUnitIdNoLoad(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }
}
