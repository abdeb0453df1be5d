/*
 * Wraps the MAX rewarded ad that the SDK returns for an ad unit and routes its paid revenue to
 * MaxRevenueTracker. Callers get an instance from create, set a listener, load, check isReady and
 * then show at a placement.
 */
package maxads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import app.ads.tracking.MaxRevenueTracker;

/**
 * A MAX rewarded ad: loads and shows at a placement; its paid revenue goes to Adjust.
 */
public class RewardedAdWrapper {
    private final MaxRewardedAd rewardedAd;

    private RewardedAdWrapper(String adUnitId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // The revenue listener is set once at construction, so it applies to every load and show
        // that follows without being set again.
        rewardedAd.setRevenueListener(MaxRevenueTracker::trackAdRevenue);
    }

    public static RewardedAdWrapper create(String adUnitId, Activity activity) {
        return new RewardedAdWrapper(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        rewardedAd.setListener(listener);
    }

    public void load() {
        rewardedAd.loadAd();
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void show(Activity activity, String placement) {
        rewardedAd.showAd(placement);
    }
}
