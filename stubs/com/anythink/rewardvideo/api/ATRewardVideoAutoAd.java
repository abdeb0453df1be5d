// Stand-in for AnyThink's auto-loading rewarded video: there is no ad network here, so a placement
// added after ATSDK.init fills at once (before it, the load fails) and tells the load listener; show
// plays the video through to its reward and close, then the placement loads again as auto ads do.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {
    private static ATRewardVideoAutoLoadListener loadListener;
    private static final Map<String, ATAdInfo> loaded = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        loadListener = listener;
        if (placementIds != null) {
            addPlacementId(placementIds);
        }
    }

    public static void addPlacementId(String... placementIds) {
        for (String placementId : placementIds) {
            load(placementId);
        }
    }

    private static void load(String placementId) {
        if (!ATSDK.isInited()) {
            if (loadListener != null) {
                loadListener.onRewardVideoAutoLoadFail(placementId, new AdError("2002", "sdk not initialized"));
            }
            return;
        }
        loaded.put(placementId, new ATAdInfo("AnyThink", placementId, 0));
        if (loadListener != null) {
            loadListener.onRewardVideoAutoLoaded(placementId);
        }
    }

    public static boolean isAdReady(String placementId) {
        return loaded.containsKey(placementId);
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(isAdReady(placementId), loaded.get(placementId));
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo info = loaded.remove(placementId);
        if (info == null) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready"), new ATAdInfo("", placementId, 0));
            return;
        }
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
        load(placementId);
    }
}
