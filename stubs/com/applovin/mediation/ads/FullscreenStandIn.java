// Stand-in support for AppLovin MAX's full-screen ads (there is no ad network here): a load is answered
// at once through MaxStandIn; showing a loaded ad displays it, pays its revenue, rewards where the
// format does, and closes it, each through the listeners the caller set.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxStandIn;

abstract class FullscreenStandIn {
    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    FullscreenStandIn(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        loaded = MaxStandIn.fill(adUnitId, format, listener);
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        if (loaded == null) {
            listener.onAdDisplayFailed(null, new MaxError(-24, "Ad not ready"));
            return;
        }
        MaxAd ad = MaxStandIn.placed(loaded, placement);
        loaded = null;
        listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        if (MaxStandIn.clickOnShow) listener.onAdClicked(ad);
        rewardIfDue(ad);
        listener.onAdHidden(ad);
    }

    void rewardIfDue(MaxAd ad) {
    }
}
