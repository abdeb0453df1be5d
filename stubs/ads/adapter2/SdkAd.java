// Stand-in for the SDK's own rewarded ad that app.ads4.AdMediator holds (the code does not name its network): it is
// loaded at once, a show opens and closes it at once, and the next ad loads at once after.
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.BidAd;
import app.config2.AppState;

public class SdkAd extends BidAd {
    private boolean loaded = true;

    public SdkAd(Context context, String adUnitId) {
        super(context, adUnitId);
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
        AppState.getMainHandler().post(() -> {
            loaded = true;
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
        });
    }
}
