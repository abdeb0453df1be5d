// Stand-in for the dravivan ad SDK's per-placement ad manager: it registers itself for its
// placement, where the ad activity finds it, and passes the ad's events to the app's listener.
package com.dravivan.sdk.core;

import com.dravivan.sdk.ad.utils.error.Error;

import java.util.HashMap;
import java.util.Map;

public class AdsManager {
    private static final Map<String, AdsManager> managers = new HashMap<>();

    public interface Listener {
        void onAdShowed();

        void onAdShowFailed(Error error);

        void onAdClosed();

        void onAdClicked();

        void onAdVideoStarted();

        void onAdVideoEnded();

        void onAdRewarded();
    }

    protected final Listener listener;

    public AdsManager(String placementId, Listener listener) {
        this.listener = listener;
        managers.put(placementId, this);
    }

    static AdsManager get(String placementId) {
        return managers.get(placementId);
    }
}
