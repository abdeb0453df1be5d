// Stand-in for the dravivan ad SDK's video ad manager: the video's start, end and reward go to the
// app's listener too.
package com.dravivan.sdk.core.imp.video;

import com.dravivan.sdk.core.AdsManager;

public class VideoAdImp extends AdsManager {
    public VideoAdImp(String placementId, Listener listener) {
        super(placementId, listener);
    }

    public void onAdVideoStarted() {
        listener.onAdVideoStarted();
    }

    public void onAdVideoEnded() {
        listener.onAdVideoEnded();
    }

    public void onAdRewarded() {
        listener.onAdRewarded();
    }
}
