package adtypes;

import android.app.Activity;
import android.content.Context;

/** A unit that is asked per placement whether it is ready, and says whether it showed. */
public abstract class InterstitialPlacementAd extends BaseAd {

    /** Set when this show went to a fallback ad instead of the unit's own. */
    protected boolean fallback = false;

    private PlacementListener listener;

    public InterstitialPlacementAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract boolean isReady(String placement);

    public abstract boolean show(Activity activity, String placement);

    public boolean isFallback() {
        return fallback;
    }

    public PlacementListener getListener() {
        return listener;
    }

    public void setListener(PlacementListener listener) {
        this.listener = listener;
    }
}
