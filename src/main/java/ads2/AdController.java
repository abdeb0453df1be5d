/*
 * Forwards the game's ad calls to the two ad managers and adapts the managers' callbacks to the
 * game's listener. Readiness and show calls go straight through with the placement id. The three
 * listener setters each wrap one game listener in the callback type its manager expects, and pass
 * on the placement of the ad that raised the event. Alongside this, it holds the config string,
 * whose presence is the loaded state, and the unit lists per network.
 */
package ads2;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import adcallback.AdCallback;
import adcallback.BannerCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardedCallback;
import adtypes.AdUnit;
import adtypes.BidAd;
import adtypes.WaterfallAd;
import app.callback.AdListener;

/**
 * The facade's door to the ad managers: the ad unit list, the interstitial waterfall and the
 * rewarded bids that fall back to the waterfall. It keeps the config and the unit lists per
 * network, and hands the managers' events on to the game's listeners by placement id.
 */
public class AdController {
    private static final AdController instance = new AdController();
    /**
     * Keyed by network name; a later list for the same network replaces the earlier one.
     */
    private final Map<String, JSONArray> units = new HashMap<>();
    private String config;

    public static AdController getInstance() {
        return instance;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }

    public void loadUnits(JSONArray list, String network) {
        // A null list leaves the stored list for that network untouched.
        if (list != null) {
            units.put(network, list);
        }
    }

    public void showUnitAd(Activity activity, int type) {
        AdManager2.getInstance().showUnitAd();
    }

    public void showInterstitial(Activity activity, String placementId) {
        AdManager.getInstance().showInterstitial(activity, placementId);
    }

    public void showRewarded(Activity activity, String placementId) {
        AdManager.getInstance().showAd(activity, placementId);
    }

    public boolean isInterstitialReady(String placementId) {
        return AdManager.getInstance().isInterstitialReady(placementId);
    }

    public boolean isRewardedReady(String placementId) {
        return AdManager.getInstance().isRewardedReady(placementId);
    }

    public boolean isUnitReady() {
        return AdManager.getInstance().isUnitReady();
    }

    public boolean isAllowed() {
        return AdManager2.getInstance().canShowWaterfall(null);
    }

    /** The facade's isLoaded: the offers config has arrived. */
    public boolean isLoaded() {
        // True once setConfig has stored a non-null string; setting null again makes it false.
        return config != null;
    }

    public void refreshUnits() {
        AdManager.getInstance().refreshUnits();
    }

    /**
     * Takes down only the banner; the config and unit lists held here are not cleared.
     */
    public void destroy() {
        AdManager.getInstance().hideBanner();
    }

    public void showBanner(Activity activity, ViewGroup container) {
        // The banner is started through the manager's initAds, together with the container it is
        // placed in.
        AdManager.getInstance().initAds(activity, container);
    }

    /** The rewarded listener. */
    public void setListener(final AdListener listener) {
        // Only load, click and close events are passed on; opens reach the callback's default and
        // stop there.
        AdManager.getInstance().setRewardListener(new RewardedCallback() {
            @Override
            public void onLoaded(BidAd ad) {
                listener.onLoaded(ad.getPlacement());
            }

            @Override
            public void onClicked(BidAd ad) {
                listener.onClicked(ad.getPlacement());
            }

            @Override
            public void onClosed(BidAd ad) {
                // Every close reports onRewarded first and then onClosed, so the game's reward
                // handler runs before its close handler for the same placement.
                listener.onRewarded(ad.getPlacement());
                listener.onClosed(ad.getPlacement());
            }
        });
    }

    /** The interstitial listener. */
    public void setStatusListener(final AdListener listener) {
        // Opens and fallback changes reach the callback's defaults and are not passed on.
        AdManager.getInstance().setAdListener(new AdCallback() {
            @Override
            public void onLoaded(WaterfallAd ad) {
                listener.onLoaded(ad.getPlacement());
            }

            @Override
            public void onClicked(WaterfallAd ad) {
                listener.onClicked(ad.getPlacement());
            }

            @Override
            public void onClosed(WaterfallAd ad) {
                listener.onClosed(ad.getPlacement());
            }
        });
    }

    /** The banner listener, which also hears the units' ads. */
    public void setViewListener(final AdListener listener) {
        // Both callbacks below feed the same game listener, so video unit events and banner events
        // differ only by their placement id.
        AdManager.getInstance().setInterstitialListener(new InterstitialCallback() {
            @Override
            public void onLoaded(AdUnit ad) {
                listener.onLoaded(ad.getPlacement());
            }

            @Override
            public void onClicked(AdUnit ad) {
                listener.onClicked(ad.getPlacement());
            }

            @Override
            public void onClosed(AdUnit ad) {
                listener.onClosed(ad.getPlacement());
            }
        });
        AdManager.getInstance().setBannerListener(new BannerCallback() {
            @Override
            public void onLoaded(String placement) {
                listener.onLoaded(placement);
            }

            @Override
            public void onLoadFailed(String placement) {
                // Also reached from the manager's onFailed through the callback's default.
                listener.onLoadFailed(placement);
            }

            @Override
            public void onShowFailed(String placement) {
                // Show failures are passed on apart from load failures, so the game can tell the
                // two kinds apart.
                listener.onShowFailed(placement);
            }

            @Override
            public void onClicked(String placement) {
                listener.onClicked(placement);
            }

            @Override
            public void onClosed(String placement) {
                listener.onClosed(placement);
            }
        });
    }
}
