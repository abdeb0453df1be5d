/*
 * Presents the app.ads4 AdManager singleton as a waterfall ad whose readiness, showing and price
 * depend on that manager's pending ads. No listener is registered, so this unit raises no events
 * of its own.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.WaterfallAd;
import app.ads4.AdManager;
import util.xor.XorCodec;

// Delegates to AdManager while it has pending ads
public class LocalAdapter extends WaterfallAd {

    public LocalAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public boolean isReady() {
        // With nothing pending the unit is never ready, and hasReady is not asked.
        if (AdManager.getInstance().hasPending()) {
            return AdManager.getInstance().hasReady();
        }
        return false;
    }

    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        if (AdManager.getInstance().hasPending()) {
            AdManager.getInstance().showNext(act, placement);
        }
    }

    @Override
    public double getPrice() {
        // Returns the maximum price even when nothing is pending.
        return AdManager.getInstance().getMaxPrice();
    }
}
