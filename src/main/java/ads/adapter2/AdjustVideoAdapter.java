/*
 * Wraps the shared AuctionManager singleton as a waterfall ad unit, passing readiness, price, bid
 * reports and showing straight through to it. The constructor registers an inner listener with
 * AuctionManager, whose opened, clicked and closed callbacks are re-raised on this adapter's own
 * listener with the wrapper as the source. Each callback first copies the inner ad's network name.
 * A close also marks the unit consumed and then tracks an Adjust event.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.ads4.AuctionManager;
import com.miterix.fyber.common.adjust.AdjustSdk;
import util.xor.XorCodec;

// Delegates to AuctionManager and reports an Adjust event when an ad closes
public class AdjustVideoAdapter extends WaterfallAd {

    /**
     * Re-raises AuctionManager events with AdjustVideoAdapter.this as the source; events arriving
     * while no outer listener is set are dropped.
     */
    WaterfallListener listener = new WaterfallListener() {
        @Override
        public void onOpened(WaterfallAd ad) {
            setNetworkName(ad.getNetworkName());
            if (getListener() != null) {
                getListener().onOpened(AdjustVideoAdapter.this);
            }
        }

        @Override
        public void onClosed(WaterfallAd ad) {
            setNetworkName(ad.getNetworkName());
            // Consumed state is set before listeners run, so they observe the unit as already used
            // during onClosed.
            markConsumed();
            if (getListener() != null) {
                getListener().onClosed(AdjustVideoAdapter.this);
            }
            String eventName = XorCodec.decode(new byte[]{}, "");
            // The Adjust call is isolated in try/catch after notification, so a tracking exception
            // cannot undo or block the close callback.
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
                getListener().onClicked(AdjustVideoAdapter.this);
            }
        }
    };

    public AdjustVideoAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        AuctionManager.getInstance().setListener(listener);
    }

    /**
     * Passes price, placement and count to AuctionManager's bid result; setPrice below reports
     * only price and placement.
     */
    public void requestAd(double price, String placement, int count) {
        AuctionManager.getInstance().reportBidResult(price, placement, count);
    }

    /**
     * Asks AuctionManager to add its backup item; nothing here checks whether one already exists.
     */
    public void prepare() {
        AuctionManager.getInstance().addBackupItem();
    }
    
    @Override
    public boolean isReady() {
        return AuctionManager.getInstance().hasReadyItem();
    }

    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        AuctionManager.getInstance().show(act, placement);
    }

    @Override
    public double getPrice() {
        return AuctionManager.getInstance().getBestPrice();
    }

    public void setPrice(double price, String placement) {
        AuctionManager.getInstance().reportBidPrice(price, placement);
    }
}
