/*
 * Wraps the shared AdMediator singleton as a bid-priced ad unit. Readiness, price, bidding and
 * showing are all passed straight to AdMediator, and its callbacks are re-raised on this adapter's
 * own listener. The constructor registers the inner listener, so events only reach this adapter
 * after it is built. Each callback first copies the network name of the ad that raised it, so this
 * wrapper reports the network of the most recent inner event.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.AdListener;
import adtypes.BidAd;
import app.ads4.AdMediator;
import com.miterix.fyber.common.adjust.AdjustSdk;
import util.xor.XorCodec;

// Delegates to AdMediator and reports an Adjust event when an ad closes
public class AdjustRewardAdapter extends BidAd {

    /**
     * Bridge from AdMediator callbacks to this adapter; every method passes
     * AdjustRewardAdapter.this instead of the inner ad, so outside listeners see the wrapper, and
     * nothing is sent while no listener is set.
     */
    AdListener listener = new AdListener() {
        @Override
        public void onClicked(BidAd ad) {
            setNetworkName(ad.getNetworkName());
            if (getListener() != null) {
                getListener().onClicked(AdjustRewardAdapter.this);
            }
        }

        @Override
        public void onClosed(BidAd ad) {
            setNetworkName(ad.getNetworkName());
            // Marked consumed before the listener hears of the close, so a listener that inspects
            // this unit inside onClosed already sees it used.
            markConsumed();
            if (getListener() != null) {
                getListener().onClosed(AdjustRewardAdapter.this);
            }
            String eventName = XorCodec.decode(new byte[]{}, "");
            // Tracking runs only after the listener is notified, and any exception is caught, so a
            // failure here cannot stop the close from being reported.
            try {
                AdjustSdk.trackEvent(eventName);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onLoaded(BidAd ad) {
            setNetworkName(ad.getNetworkName());
            if (getListener() != null) {
                getListener().onLoaded(AdjustRewardAdapter.this);
            }
        }

        @Override
        public void onOpened(BidAd ad) {
            setNetworkName(ad.getNetworkName());
            if (getListener() != null) {
                getListener().onOpened(AdjustRewardAdapter.this);
            }
        }
    };

    public AdjustRewardAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        AdMediator.getInstance().setListener(listener);
    }

    public void prepare() {
        AdMediator.getInstance().addDefaultAd();
    }

    public void setPrice(double price, String placement) {
        AdMediator.getInstance().reportPrice(price, placement);
    }

    /**
     * Unlike setPrice, this passes the count along to AdMediator's ranked price reporting.
     */
    public void requestAd(double price, String placement, int count) {
        AdMediator.getInstance().reportPriceRanked(price, placement, count);
    }
    
    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        AdMediator.getInstance().showAd(act, placement);
    }

    @Override
    public boolean isReady() {
        return AdMediator.getInstance().hasReadyAd();
    }

    @Override
    public double getPrice() {
        return AdMediator.getInstance().getBestPrice();
    }
}
