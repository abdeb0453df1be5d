package adtypes;

import android.content.Context;

/** A video unit that shows without an Activity of its own: a placement unit over a manager. */
public abstract class AdUnit extends BaseAd {

    private AdEventHandler listener;

    public AdUnit(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract boolean isReady();

    public abstract void show();

    /** A level or option that some units pass on to their manager. */
    public void setOption(int option) {
    }

    public AdEventHandler getListener() {
        return listener;
    }

    public void setListener(AdEventHandler listener) {
        this.listener = listener;
    }
}
