package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.WaterfallAd;
import app.ads4.QueuedAdManager;
import util.xor.XorCodec;

// Delegates to QueuedAdManager while it has pending ads
public class LocalAdapter extends WaterfallAd {

    public LocalAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public boolean isReady() {
        if (QueuedAdManager.getInstance().hasPending()) {
            return QueuedAdManager.getInstance().hasReady();
        }
        return false;
    }

    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        if (QueuedAdManager.getInstance().hasPending()) {
            QueuedAdManager.getInstance().showNext(act, placement);
        }
    }

    @Override
    public double getPrice() {
        return QueuedAdManager.getInstance().getMaxPrice();
    }
}
