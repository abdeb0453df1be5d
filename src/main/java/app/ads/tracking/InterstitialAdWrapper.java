/*
 * Wraps an AppLovin MAX interstitial so that its callbacks reach MaxRevenueTracker and are also
 * relayed to optional listeners the caller may set at any time. The constructor installs fixed ad
 * and revenue listeners on the MAX ad once. Those listeners read the adListener and
 * revenueListener fields when each event fires, so setAdListener and setRevenueListener can be
 * called before or after loadInterstitial and affect only later events. Display, hide, click and
 * revenue-paid events are additionally logged through MaxRevenueTracker.logAdEvent, while load and
 * failure events are only relayed.
 */
package app.ads.tracking;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import util.xor.XorCodec;

public class InterstitialAdWrapper {
    /**
     * Optional caller listener; while null, events are still tracked but not relayed.
     */
    private MaxAdListener adListener;
    private MaxInterstitialAd interstitialAd;
    private MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // Each callback checks the field for null at call time rather than capturing it, so a
        // listener replaced later takes effect on the next event.
        this.interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoadFailed(String unitId, MaxError maxError) {
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdLoadFailed(unitId, maxError);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdDisplayFailed(maxAd, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdDisplayed(maxAd);
                }
                // The log runs after the caller's listener, so an exception thrown by that
                // listener would skip this log entry; the same order holds for hidden and clicked.
                MaxRevenueTracker.logAdEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdHidden(maxAd);
                }
                MaxRevenueTracker.logAdEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdClicked(maxAd);
                }
                MaxRevenueTracker.logAdEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdLoaded(maxAd);
                }
            }
        });
        // Revenue goes to trackAdRevenue first, then to the caller, then to logAdEvent;
        // trackAdRevenue catches its own exceptions, but a throwing caller listener would skip the
        // event log.
        this.interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                MaxRevenueTracker.trackAdRevenue(maxAd);
                if (InterstitialAdWrapper.this.revenueListener != null) {
                    InterstitialAdWrapper.this.revenueListener.onAdRevenuePaid(maxAd);
                }
                MaxRevenueTracker.logAdEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), maxAd);
            }
        });
    }

    /**
     * Shows without a placement name, whereas showAd and showAdWithActivity pass one through.
     */
    public void showAdNoPlacement() {
        this.interstitialAd.showAd();
    }

    public void setAdListener(MaxAdListener maxAdListener) {
        this.adListener = maxAdListener;
    }

    public void setRevenueListener(MaxAdRevenueListener maxAdRevenueListener) {
        this.revenueListener = maxAdRevenueListener;
    }

    public boolean isReady() {
        return this.interstitialAd.isReady();
    }

    public void loadInterstitial() {
        this.interstitialAd.loadAd();
    }

    public void showAd(String placement) {
        this.interstitialAd.showAd(placement);
    }

    public void showAdWithActivity(Activity activity, String placement) {
        showAd(placement);
    }
}
