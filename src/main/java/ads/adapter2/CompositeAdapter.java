/*
 * Presents two sources as one waterfall ad: the BidQueue singleton while it has pending ads, and
 * the static FallbackAds otherwise. The same listener is registered with both, so events from
 * either reach this adapter's listener with the wrapper as the source. hasPending is evaluated
 * afresh in isReady, show and getPrice, so each call picks its source independently.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.ads4.BidQueue;
import com.miterix.fyber.common.adjust.AdjustSdk;
import fallbackad.FallbackAds;
import util.xor.XorCodec;

// Uses BidQueue while it has pending ads, otherwise FallbackAds
public class CompositeAdapter extends WaterfallAd {

    /**
     * Shared by both sources; each event copies the inner network name, and a close marks the unit
     * consumed, notifies, then tracks an Adjust event.
     */
    WaterfallListener listener = new WaterfallListener() {
        @Override
        public void onOpened(WaterfallAd ad) {
            setNetworkName(ad.getNetworkName());
            if (getListener() != null) {
                getListener().onOpened(CompositeAdapter.this);
            }
        }

        @Override
        public void onClosed(WaterfallAd ad) {
            setNetworkName(ad.getNetworkName());
            markConsumed();
            if (getListener() != null) {
                getListener().onClosed(CompositeAdapter.this);
            }
            String eventName = XorCodec.decode(new byte[]{}, "");
            // Caught so a tracking failure after notification cannot escape the close callback.
            try {
                AdjustSdk.trackEvent(eventName);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onClicked(WaterfallAd ad) {
            setNetworkName(ad.getNetworkName());
            if (getListener() != null) {
                getListener().onClicked(CompositeAdapter.this);
            }
        }
    };

    public CompositeAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        FallbackAds.setListener(listener);
        BidQueue.getInstance().setListener(listener);
    }
    
    @Override
    public boolean isReady() {
        // Example: with bids pending, readiness is BidQueue.hasReady; with none pending it is
        // FallbackAds.isReady; a disabled unit is not ready either way.
        if (BidQueue.getInstance().hasPending()) {
            return !isDisabled() && BidQueue.getInstance().hasReady();
        }
        return !isDisabled() && FallbackAds.isReady("");
    }
    
    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        // Source is chosen at call time, so if the queue empties between isReady and show, show
        // goes to FallbackAds.
        if (BidQueue.getInstance().hasPending()) {
            BidQueue.getInstance().showTop(act, placement);
        } else {
            FallbackAds.show(act, placement);
        }
    }

    @Override
    public double getPrice() {
        // With bids pending the top bid price is returned, for example 1.5; with none pending the
        // price is 0 and FallbackAds is not asked.
        if (BidQueue.getInstance().hasPending()) {
            return BidQueue.getInstance().getTopPrice();
        }
        return 0;
    }
}
