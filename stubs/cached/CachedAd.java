// Stand-in for the cached interstitial network ad that app.ads4.InterstitialAdManager keeps in its
// waterfall (the code does not name it): a prepare or reload answers loaded at once on the main
// thread, a show opens and closes the ad at once.
package cached;

import android.app.Activity;
import android.content.Context;

import adtypes.WaterfallAd;
import app.config2.AppState;

public class CachedAd extends WaterfallAd {
    private boolean loaded = false;
    private boolean loading = false;
    private int priceLevel = -1;

    public CachedAd(Context context, String type) {
        super(context, type);
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPrice(int price) {
        setPrice((double) price);
    }

    public void setAdListener(adtypes.WaterfallListener listener) {
        setListener(listener);
    }

    @Override
    public void load() {
        super.load();
        loading = true;
        AppState.getMainHandler().post(() -> {
            loading = false;
            loaded = true;
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
        });
    }

    @Override
    public boolean isLoading(boolean checkExpiry) {
        return loading;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show(Activity activity, String placement) {
        setPlacement(placement);
        loaded = false;
        if (getListener() != null) {
            getListener().onAdShown(this);
            getListener().onAdClosed(this);
        }
    }
}
