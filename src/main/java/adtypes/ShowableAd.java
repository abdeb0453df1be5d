package adtypes;

import android.content.Context;

/** A unit that shows full screen on the current Activity: app-open and cached interstitials. */
public abstract class ShowableAd extends AdUnit {

    public ShowableAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
