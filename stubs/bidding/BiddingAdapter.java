// Stand-in for the bidding network ad that app.ads4.BidQueue loads (the code does not name it): a
// load answers loaded at once on the main thread, a show opens and closes the ad at once.
package bidding;

import android.app.Activity;
import android.content.Context;

import ads.adapter.RewardedAdapterBase;
import app.config2.AppState;

public class BiddingAdapter extends RewardedAdapterBase {
    private boolean loaded = false;

    public BiddingAdapter(Context context, String network, String placementId, String name, double price) {
        super(context, placementId, price);
        setNetworkName(name);
    }

    @Override
    public void load() {
        AppState.getMainHandler().post(() -> {
            loaded = true;
            if (getLoadListener() != null) {
                getLoadListener().onAdLoaded(this);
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
