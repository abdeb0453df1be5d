/*
 * Callback contract for splash ad load results, display events, errors and rewards, generic over
 * the ad type.
 */
package app.ads2;

import sg.bigo.ads.api.AdError;

public interface SplashAdCallback<T> {
    void onAdLoaded(T ad);

    void onAdClicked();

    void onAdImpression();

    void onAdClosed();

    void onAdError(AdError error);

    void onError(AdError error);

    void onAdRewarded();
}
