/*
 * Runs a video ad inside an activity and turns messages from the ad page's script into SDK
 * callbacks and reports. initViewAndLoad records the start time, loads the ad body and arms a
 * display timeout. A "js_load_success" message cancels that timeout and signals the show. The
 * timeout itself, or a "js_load_failed" message, signals a show failure and finishes the activity.
 * Back presses are ignored until a "close_visible" message enables them. Video start, completion
 * and reward callbacks are posted to the UI thread and reach the ads manager only when it is a
 * VideoAdImp.
 */
package com.dravivan.sdk.core.imp.video;

import com.dravivan.sdk.ad.utils.AdsUtil;
import com.dravivan.sdk.ad.utils.GpUtil;
import com.dravivan.sdk.ad.utils.error.ErrorBuilder;
import com.dravivan.sdk.core.AdActivity;
import com.dravivan.sdk.utils.HandlerUtil;
import com.dravivan.sdk.utils.crash.CrashUtil;
import com.dravivan.sdk.utils.log.DeveloperLog;

import org.json.JSONObject;

public class VideoAdActivity extends AdActivity {
    /**
     * Set only by the "close_visible" message; while false, onBackPressed does nothing at all.
     */
    private boolean isBackEnable = false;
    private TimeoutRunnable mTimeoutRunnable;
    /**
     * Zero means no start time was recorded, and videoStart then reports a delay of 0.
     */
    private long adStartTime = 0L;
    /**
     * Milliseconds the page has to send js_load_success before TimeoutRunnable fails the show.
     */
    private long displayTimeoutTime = 5000L;

    @Override
    protected void initViewAndLoad(String adsBody) {
        try {
            super.initViewAndLoad(adsBody);
            // Taken before loading so that videoStart measures from load to the first video
            // impression.
            adStartTime = System.currentTimeMillis();
            loadAdUrl(adsBody);

            mTimeoutRunnable = new TimeoutRunnable();
            // Stays pending until js_load_success or onDestroy removes it.
            mHandler.postDelayed(mTimeoutRunnable, displayTimeoutTime);
        } catch (Exception e) {
            DeveloperLog.LogE(e.getMessage());
            callbackAdShowFailedOnUIThread(ErrorBuilder.build(307, e.getMessage()));
            CrashUtil.getSingleton().saveException(e);
        }
    }

    @Override
    public void onBackPressed() {
        if (isBackEnable) {
            // The close callback and the "back_btn" report come before the normal back handling.
            callbackAdCloseOnUIThread();
            AdsUtil.callAdCloseReport(mPlacementId, adType, "back_btn");
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        callbackAdCloseOnUIThread();
        if (mHandler != null) {
            // Keeps a pending timeout from reporting a failure and finishing an activity that is
            // already being destroyed.
            mHandler.removeCallbacks(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mJsBridge != null) {
            // Pairs with "pauseAd" in onPause so the page hears about each lifecycle change.
            mJsBridge.reportEvent("resumeAd");
        }
    }

    @Override
    protected void onPause() {
        if (mJsBridge != null) {
            mJsBridge.reportEvent("pauseAd");
        }
        super.onPause();
    }

    @Override
    public String onReceiveMessage(String link, JSONObject args) {
        if ("close".equals(link)) {
            // With no args, the close is reported with position "click".
            close(args != null ? args.optString("position") : "click");
        } else if ("close_visible".equals(link)) {
            isBackEnable = args.optInt("visible", 0) == 1;
        } else if ("click".equals(link)) {
            click(args.optString("position"), args.optString("url"));
        } else if ("js_load_success".equals(link)) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            callbackAdShowOnUIThread();
        } else if ("js_load_failed".equals(link)) {
            callbackAdShowFailedOnUIThread(ErrorBuilder.build(306));
            finish();
        } else if ("video_imp".equals(link)) {
            videoStart();
        } else if ("video_completed".equals(link)) {
            videoCompleted();
        } else if ("ad_rewarded".equals(link)) {
            callbackAdRewardedOnUIThread();
        } else if ("trumpet".equals(link)) {
            // -1 is sent when the message carries no isMute value.
            int isMute = args.optInt("isMute", -1);
            AdsUtil.callAdClickTrumpetReport(mPlacementId, adType , isMute);
        }
        return "";
    }

    private void close(String position) {
        callbackAdCloseOnUIThread();
        AdsUtil.callAdCloseReport(mPlacementId, adType, position);
        // Callback and report run before finish, so both happen while the activity still exists.
        finish();
    }

    private void click(String position, String clickUrl) {
        AdsUtil.callAdClickReport(mPlacementId, adType, position);
        // The click URL opens outside the app before the click callback is posted.
        GpUtil.startWithExternalBrowser(this, clickUrl);
        callbackAdClickOnUIThread();
    }

    private void videoStart() {
        long videoStartDelay = 0;
        if (adStartTime > 0) {
            // Example: a load at 10000 ms and video_imp at 12500 ms give 2500 ms, and the integer
            // division below reports 2 seconds.
            videoStartDelay = System.currentTimeMillis() - adStartTime;
        }
        DeveloperLog.LogD("videoStart, duration = " + videoStartDelay);
        AdsUtil.callAdVideoImplReport(mPlacementId, adType, (videoStartDelay / 1000));
        callbackAdVideoStartOnUIThread();
    }

    private void videoCompleted() {
        AdsUtil.callAdVideoCompletedReport(mPlacementId, adType);
        callbackAdVideoCompletedOnUIThread();
    }

    private void callbackAdVideoStartOnUIThread() {
        // The manager is checked again inside run because it may change before the posted runnable
        // executes.
        if (mAdsManager == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a VideoAdImp manager receives this notification; other managers get
                // nothing.
                if (mAdsManager != null && mAdsManager instanceof VideoAdImp) {
                    ((VideoAdImp) mAdsManager).onAdVideoStarted();
                }
            }
        });
    }

    private void callbackAdVideoCompletedOnUIThread() {
        if (mAdsManager == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdsManager != null && mAdsManager instanceof VideoAdImp) {
                    ((VideoAdImp) mAdsManager).onAdVideoEnded();
                }
            }
        });
    }

    private void callbackAdRewardedOnUIThread() {
        if (mAdsManager == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdsManager != null && mAdsManager instanceof VideoAdImp) {
                    ((VideoAdImp) mAdsManager).onAdRewarded();
                }
            }
        });
    }


    /**
     * Runs after displayTimeoutTime unless it is removed, failing the show with code 309 and
     * closing the activity.
     */
    private class TimeoutRunnable implements Runnable {

        @Override
        public void run() {
            com.dravivan.sdk.ad.utils.error.Error error = ErrorBuilder.build(309);
            callbackAdShowFailedOnUIThread(error);
            VideoAdActivity.this.finish();
        }
    }
}
