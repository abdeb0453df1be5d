// Stand-in for the plain (non-bidding) ad network that app.ads4.AdManager2 wraps (the code does not
// name it): a load answers loaded at once on the main thread, a show opens and closes it at once.
package adnetworks;

import android.app.Activity;
import android.content.Context;

import ads.adapter.AdapterBase;
import app.config2.AppState;

public class SimpleAd extends AdapterBase {
    private boolean loaded = false;

    public SimpleAd(Context context, String adUnitId, String placementId) {
        super(context, adUnitId, placementId);
    }

    @Override
    public void load() {
        AppState.getMainHandler().post(() -> {
            loaded = true;
            if (getLoadCallback() != null) {
                getLoadCallback().onAdLoaded(this);
            }
        });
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
