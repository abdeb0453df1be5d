package ads;

import com.anythink.core.api.ATAdInfo;

import sg.bigo.ads.api.AdError;

public interface RewardAdListener {
    void onAdLoaded(ATAdInfo adInfo);

    void onError(AdError adError);

    void onAdImpression();

    void onAdClicked();

    void onAdRewarded();

    void onAdError(AdError adError);

    void onAdClosed();
}
