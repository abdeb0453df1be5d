/*
 * Caller-side callbacks from RewardVideoAd2: onError carries load failures, onAdError playback
 * failures, onAdImpression playback start.
 */
package ads;

import com.anythink.core.api.ATAdInfo;

import com.anythink.core.api.AdError;

public interface RewardAdListener {
    void onAdLoaded(ATAdInfo adInfo);

    void onError(AdError adError);

    void onAdImpression();

    void onAdClicked();

    void onAdRewarded();

    void onAdError(AdError adError);

    void onAdClosed();
}
