// Stand-in for Unity Ads' SCAR ad listener (obfuscated name as the project calls it): Unity's host
// hands it in and hears the ad's events.
package com.unity3d.scar.adapter.common;

public interface g {
    void onAdLeftApplication();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String message);

    void onAdLoaded();

    void onAdOpened();
}
