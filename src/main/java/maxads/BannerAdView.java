package maxads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

import app.ads.tracking.MaxRevenueTracker;

/**
 * A MAX banner view: loads, and pauses and resumes its refresh; its paid revenue goes to Adjust.
 */
public class BannerAdView {
    private final MaxAdView adView;

    public BannerAdView(String adUnitId, Activity activity) {
        adView = new MaxAdView(adUnitId, activity);
        adView.setRevenueListener(MaxRevenueTracker::trackAdRevenue);
    }

    public void setListener(MaxAdViewAdListener listener) {
        adView.setListener(listener);
    }

    public void load() {
        adView.loadAd();
    }

    public View getView() {
        return adView;
    }

    public void resume() {
        adView.startAutoRefresh();
    }

    public void pause() {
        adView.stopAutoRefresh();
    }
}
