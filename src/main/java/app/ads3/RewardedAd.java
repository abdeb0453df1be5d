/*
 * Loads and shows one rewarded ad through RewardedAdWrapper and forwards its events to an optional
 * AdEventListener, tagged with the static placement from the last show. setAdUnitId and preload
 * create the wrapper and start loading. Load and display failures schedule retries with
 * exponential backoff on the main handler, and a hidden ad triggers the next load. isReady also
 * restarts loading when more than 45 seconds pass after a display without the ad becoming ready
 * again. Exceptions thrown while building the wrapper are caught and printed.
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

/**
 * 激励广告类
 */
public class RewardedAd {

    //日志标签
    private static String TAG = "";

    static {
        TAG = XorCodec.decode(new byte[]{}, "");
    }

    //单例
    private static final RewardedAd instance;

    static {
        instance = new RewardedAd();
    }

    //定位
    public static String placement = "";

    //获取单例
    public static RewardedAd getInstance() {
        return instance;
    }

    //私有构造方法
    private RewardedAd() {
    }

    //私有属性和方法
    private String adUnitId = "";
    private int retryAttempt = 0;
    /**
     * 0 means no display pending; it is set on display and cleared on hide or by isReady.
     */
    private long lastShownTime = 0;
    private AdEventListener listener = null;
    private RewardedAdWrapper rewardedAd;

    //加载广告
    private void loadAd(Activity activity) {
        try {

            //判断广告id是否为空
            if (TextUtils.isEmpty(adUnitId)) {
                String error = XorCodec.decode(new byte[]{}, "");
                Log.e(TAG, error);
                return;
            }

            if (TextUtils.equals(adUnitId, XorCodec.decode(new byte[]{}, ""))) {
                String error = XorCodec.decode(new byte[]{}, "");
                Log.e(TAG, error);
                return;
            }

            //判断窗口句柄是否被释放
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
                return;
            }

            //加载激励广告
            rewardedAd = RewardedAdWrapper.create(adUnitId, activity);

            //激励广告事件监听
            rewardedAd.setListener(new MaxRewardedAdListener() {

                //广告加载成功时触发
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onLoaded(placement);
                    }
                    // After a success the next failure starts the backoff again at 1 second.
                    resetRetry();
                }

                //广告加载失败时触发
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    Log.e(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + maxError.getMessage());
                    if (listener != null) {
                        listener.onLoadFailed(placement);
                    }
                    scheduleRetry();
                }

                //广告显示失败时触发
                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.e(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                    if (listener != null) {
                        listener.onShowFailed(placement);
                    }
                    scheduleRetry();
                }

                //广告显示时触发
                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    // Starts the 45-second window that isReady checks.
                    lastShownTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onDisplayed(placement);
                    }
                    resetRetry();
                }

                //广告被点击时触发
                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onClicked(placement);
                    }
                }

                //广告隐藏时触发
                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // Clearing the time and loading again prepares the next ad for a later show.
                    lastShownTime = 0;
                    if (listener != null) {
                        listener.onHidden(placement);
                    }
                    resetRetry();
                    if (rewardedAd != null) {
                        rewardedAd.load();
                    }
                }

                //用户获得奖励时触发
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if (listener != null) {
                        listener.onRewarded(placement);
                    }
                }

                //广告开始播放时触发
                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                }

                //广告播放完成时触发
                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                }
            });

            //开始加载广告
            rewardedAd.load();
        } catch (Exception e) {
            // Any exception from the steps above is printed and leaves rewardedAd as it was before
            // the failing step.
            e.printStackTrace();
        }
    }

    //重试次数
    private int maxRetry = 9;

    //重试方法
    private void scheduleRetry() {
        // Caps the exponent at 9, so the longest delay is 2^9 * 1000 = 512000 ms. Successive
        // failures wait 1 s, 2 s, 4 s and so on.
        if (retryAttempt > maxRetry) {
            retryAttempt = maxRetry;
        }
        int delay = (int) Math.pow(2, retryAttempt) * 1000;
        ContextHolder.getMainHandler().postDelayed(retryRunnable, delay);
        // The counter may reach 10 here; the next call clamps it back to 9.
        retryAttempt += 1;
    }

    //重置次数
    private void resetRetry() {
        retryAttempt = 0;
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the field at run time, so a retry loads whichever wrapper is current.
            if (rewardedAd != null) {
                rewardedAd.load();
            }
        }
    };

    //设置监听器
    public RewardedAd setListener(AdEventListener callback) {
        listener = callback;
        return this;
    }

    //显示激励广告
    public void show(Activity activity, String id) {
        // placement changes only when an ad is ready to show.
        if (isReady(id)) {
            placement = id;
            rewardedAd.show(activity, id);
        }
    }

    public boolean isReady(String placementId) {

        if (rewardedAd == null) {
            return false;
        }

        boolean ready = rewardedAd.isReady();

        if (!ready) {

            // Example: displayed 50000 ms ago and still not ready; 50000 > 45000, so the time is
            // cleared and a load starts. The method still returns false.
            if (lastShownTime > 0) {
                long timeElapsed = System.currentTimeMillis() - lastShownTime;

                if (timeElapsed > 45 * 1000) {
                    lastShownTime = 0;
                    rewardedAd.load();
                }
            }
        }

        return ready;
    }

    //设置激励广告id
    public RewardedAd setAdUnitId(String unitId) {
        // 检查传入的广告单元Id是否为空，为空不进行处理
        if (TextUtils.isEmpty(unitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        // 检查传入的广告单元Id是和原来广告单元Id相同，相同不进行处理
        if (TextUtils.equals(unitId, adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        adUnitId = unitId;
        XorCodec.decode(new byte[]{}, "");

        // 设置新的广告单元Id后立即预加载
        loadAd(ContextHolder.getActivity());
        return this;
    }

    public RewardedAd preload(Activity activity) {
        loadAd(activity);
        return this;
    }

    public RewardedAd setAdUnitIdWithoutLoad(String unitId) {
        // Stores any value, empty included, without loading; a later preload uses it.
        adUnitId = unitId;
        return this;
    }
}
