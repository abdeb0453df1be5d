package adtypes;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdEventListener;

/** A unit shown in a strip of the current Activity; its events carry the placement name. */
public abstract class BannerUnit extends BaseAd {

    private AdEventListener listener;

    public BannerUnit(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract void show(Activity activity, int position);

    public abstract void hide();

    public AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
