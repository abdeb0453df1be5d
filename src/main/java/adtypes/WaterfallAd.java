/*
 * Adds to the shared base a listener for waterfall events, a reload flag kept apart from the
 * consumed state, and the checks a waterfall asks in, which by default reduce to isReady and never
 * expire.
 */
package adtypes;

import android.app.Activity;
import android.content.Context;

/** An interstitial-style ad: a network ad in a waterfall, or a placement unit over a manager. */
public abstract class WaterfallAd extends BaseAd {

    private WaterfallListener listener;
    private boolean needsReload = false;

    public WaterfallAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String placement);

    public WaterfallListener getListener() {
        return listener;
    }

    public void setListener(WaterfallListener listener) {
        this.listener = listener;
    }

    public boolean isShowable(boolean checkExpiry) {
        return isReady();
    }

    public boolean isExpired(boolean checkExpiry) {
        return false;
    }

    /**
     * Both reload and prepare go to the base load, which clears the consumed mark; neither one
     * touches needsReload.
     */
    public void reload() {
        load();
    }

    public void prepare() {
        load();
    }

    public boolean needsReload() {
        return needsReload;
    }

    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }
}
