/*
 * Base for fullscreen adapters priced for bidding: the constructor passes the placement id to
 * BidAd as the ad unit id and sets the price. Subclasses implement load(). When run, timeoutTask
 * reports error code -1 to the FullscreenLoadListener with a message naming getAdUnitId(), and
 * does nothing if no listener is set.
 */
package ads.adapter;

import android.content.Context;

import adtypes.BidAd;
import util.xor.XorCodec;

public abstract class FullscreenAdapterBase extends BidAd {

    private FullscreenLoadListener loadListener;


    public FullscreenAdapterBase(Context context,
                                    String placementId,
                                 double price) {

        super(context, placementId);
        setPrice(price);

    }


    public abstract void load();

    public FullscreenLoadListener getLoadListener() {
        return loadListener;
    }

    public void setListener(FullscreenLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * 25 seconds; only stored here, and subclasses schedule timeoutTask.
     */
    protected final long timeoutMs = 25000L;

    // Reports a load timeout to the listener.
    protected Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (getLoadListener() != null) {
                String msg = XorCodec.decode(new byte[]{}, "") + getAdUnitId() + XorCodec.decode(new byte[]{}, "");
                getLoadListener().onAdError(-1, msg);
            }
        }
    };


}
