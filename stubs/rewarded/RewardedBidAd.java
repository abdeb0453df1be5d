// Stand-in for the rewarded network ad that app.ads4.WaterfallManager keeps in its waterfall (the
// code does not name it): a prepare or reload answers loaded at once on the main thread, a show
// opens and closes the ad at once.
package rewarded;

import android.app.Activity;
import android.content.Context;

import adtypes.WaterfallAd;
import app.config2.AppState;

public class RewardedBidAd extends WaterfallAd {
    private boolean loaded = false;
    private boolean loading = false;
    private int timeout = -1;
    private int waitTime = -1;

    public RewardedBidAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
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
