package adtypes;

import android.app.Activity;
import android.content.Context;

/** A rewarded ad: a network ad, or a placement unit over one of the ad managers. */
public abstract class BidAd extends BaseAd {

    private AdListener listener;

    public BidAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String placement);

    public AdListener getListener() {
        return listener;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
