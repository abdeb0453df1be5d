/*
 * Wraps AnyThink's auto-loading rewarded video for a single placement id. configure or init stores
 * the id, and load registers it with ATRewardVideoAutoAd together with loadListener. isReady and
 * show then act on that same id, with show attaching eventListener for playback. Both SDK
 * listeners forward to the optional RewardAdListener, and the impression, reward, click and close
 * callbacks also report an ad event through reportEvent to EventLog. The placementId and listener
 * fields are the state all of these share.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.miterix.fyber.common.log.EventLog;

import app.config2.AppState;

public class RewardVideoAd2 {
    private static final String tag = util.xor.XorCodec.decode(new byte[]{}, "");
    /**
     * Null until configure or init runs; load, isReady, show and the event reports all read it.
     */
    private String placementId = null;
    /**
     * Optional: each callback checks it for null, so with none set, events are still reported but
     * nothing is forwarded.
     */
    private RewardAdListener listener = null;

    /**
     * Passed to every show call; its reports use the placementId field, not an id from the SDK.
     */
    final ATRewardVideoAutoEventListener eventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo entity) {

            // Only debuggable builds write the reward entity to logcat at error level.
            if (isDebugEnabled(AppState.getApplication())) {
                Log.e(util.xor.XorCodec.decode(new byte[]{}, ""),
                    util.xor.XorCodec.decode(new byte[]{}, "") + entity.toString());
            }
            if (listener != null) {
                listener.onAdRewarded();
            }
            //埋点也上报下

            reportEvent(entity.getAdNetworkType().toLowerCase(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                util.xor.XorCodec.decode(new byte[]{}, ""),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                entity.getPublisherRevenue(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                entity.getAdNetworkType().toLowerCase(),
                entity.getNetworkPlacementId()
            );
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            if (isDebugEnabled(AppState.getApplication())) {
                util.xor.XorCodec.decode(new byte[]{}, "");
                String message = util.xor.XorCodec.decode(new byte[]{}, "") + entity.toString();
            }
            if (listener != null) {
                // Play start is what the caller receives as an impression.
                listener.onAdImpression();
            }
            //埋点也上报下
            reportEvent(entity.getAdNetworkType().toLowerCase(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                util.xor.XorCodec.decode(new byte[]{}, ""),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                entity.getPublisherRevenue(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                entity.getAdNetworkType().toLowerCase(),
                entity.getNetworkPlacementId()
            );

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            // Play end forwards nothing to the listener and reports no event.
            if (isDebugEnabled(AppState.getApplication())) {
                util.xor.XorCodec.decode(new byte[]{}, "");
                String message = util.xor.XorCodec.decode(new byte[]{}, "") + entity.toString();
            }

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            if (isDebugEnabled(AppState.getApplication())) {
                util.xor.XorCodec.decode(new byte[]{}, "");
                String message = util.xor.XorCodec.decode(new byte[]{}, "") + entity.toString();
            }
            if (listener != null) {
                // Playback failures go to onAdError, kept apart from load failures that reach
                // onError.
                listener.onAdError(adError);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            if (isDebugEnabled(AppState.getApplication())) {
                util.xor.XorCodec.decode(new byte[]{}, "");
                String message = util.xor.XorCodec.decode(new byte[]{}, "") + entity.toString();
            }
            if (listener != null) {
                listener.onAdClicked();
            }
            reportEvent(entity.getAdNetworkType().toLowerCase(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                util.xor.XorCodec.decode(new byte[]{}, ""),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                entity.getPublisherRevenue(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                entity.getAdNetworkType().toLowerCase(),
                entity.getNetworkPlacementId()
            );

        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            if (isDebugEnabled(AppState.getApplication())) {
                util.xor.XorCodec.decode(new byte[]{}, "");
                String message = util.xor.XorCodec.decode(new byte[]{}, "") + entity.toString();
            }
            if (listener != null) {
                listener.onAdClosed();
            }
            reportEvent(entity.getAdNetworkType().toLowerCase(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                util.xor.XorCodec.decode(new byte[]{}, ""),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                entity.getPublisherRevenue(),
                util.xor.XorCodec.decode(new byte[]{}, ""),
                placementId,
                entity.getAdNetworkType().toLowerCase(),
                entity.getNetworkPlacementId()
            );
        }
    };

    /**
     * Passes its arguments unchanged to EventLog.logAdEvent. Every caller in this class fills them
     * the same way: lowercased network type first and ninth, the placementId field third and
     * eighth, publisher revenue as the value and the network's own placement id last, with decoded
     * strings in the remaining slots.
     */
    private void reportEvent(String category,
                             String action,
                             String unit,
                             String type,
                             String source,
                             double value,
                             String label,
                             String placement,
                             String network,
                             String extra) {
        EventLog.logAdEvent(category,
            action,
            unit,
            type,
            source,
            value,
            label,
            placement,
            network,
            extra);
    }


    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's flags. For instance, flags holding only that bit
     * give a non-zero AND and return true, while flags without it give 0 and return false.
     */
    private boolean isDebugEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Field initializers run before this body, so loadListener already exists when autoLoad makes
     * configure call load.
     */
    public RewardVideoAd2(String placementId, boolean autoLoad) {
        configure(placementId, autoLoad);
    }

    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    // 初始化激励视频广告管理器
    // 添加广告位到广告缓存池中
    private void initAutoAd(String placementId) {
        // Each load call repeats both steps for the current placementId; the second init argument
        // is passed as null.
        ATRewardVideoAutoAd.init(AppState.getApplication(), null, loadListener);
        ATRewardVideoAutoAd.addPlacementId(placementId);
    }


    public void show(Activity activity) {
        // Plays whatever ad the SDK holds for placementId; eventListener receives the playback
        // callbacks.
        ATRewardVideoAutoAd.show(activity, placementId, eventListener);

    }


    public void init(String placementId) {
        // Stores the id without loading; nothing is registered with ATRewardVideoAutoAd until load
        // is called.
        configure(placementId, false);
    }

    public void configure(String placementId, boolean autoLoad) {
        setPlacementId(placementId);
        // With autoLoad false only the field changes, so isReady and show switch to the new id
        // without registering it.
        if (autoLoad) {
            load();
        }
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        // Asks the SDK about the stored id; it does not trigger a load.
        return ATRewardVideoAutoAd.isAdReady(placementId);
    }

    //加载激励视频
    public void load() {
        initAutoAd(placementId);
    }

    public final ATRewardVideoAutoLoadListener loadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            // Uses the id the SDK reports, not the placementId field.
            ATAdStatusInfo info = ATRewardVideoAutoAd.checkAdStatus(placementId);
            // The caller hears nothing when no listener is set or the status lookup returns null.
            if (listener != null && info != null) {
                if (isDebugEnabled(AppState.getApplication())) {
                    util.xor.XorCodec.decode(new byte[]{}, "");
                    String message = util.xor.XorCodec.decode(new byte[]{}, "") + info.getATTopAdInfo().getEcpmPrecision()
                        + util.xor.XorCodec.decode(new byte[]{}, "") + info.getATTopAdInfo().getEcpm();
                }

                // Hands over the top cached ad's info, whose eCPM fields the debug branch reads.
                listener.onAdLoaded(info.getATTopAdInfo());
            }
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo) {
            if (isDebugEnabled(AppState.getApplication())) {
                util.xor.XorCodec.decode(new byte[]{}, "");
                String message = util.xor.XorCodec.decode(new byte[]{}, "") + placementId
                    + util.xor.XorCodec.decode(new byte[]{}, "") + errorInfo.getFullErrorInfo();
            }
            if (listener != null) {
                // Load failures reach onError, unlike playback failures.
                listener.onError(errorInfo);
            }
        }
    };
}
