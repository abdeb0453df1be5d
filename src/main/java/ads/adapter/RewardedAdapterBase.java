/*
 * Base for rewarded waterfall adapters: the constructor passes the ad unit id to WaterfallAd and
 * sets the price. Subclasses implement load() and report through AdLoadListener2. timeoutTask
 * reports error code -1 with a message naming getAdUnitId(), and does nothing if no listener is
 * set.
 */
package ads.adapter;

import android.content.Context;

import adtypes.WaterfallAd;
import util.xor.XorCodec;

public abstract class RewardedAdapterBase extends WaterfallAd {

    private AdLoadListener2 loadListener;


    public RewardedAdapterBase(Context context, String adUnitId, double price) {

        super(context, adUnitId);
        setPrice(price);


    }


    public abstract void load();


    public void setLoadListener(AdLoadListener2 loadListener) {
        this.loadListener = loadListener;
    }

    public AdLoadListener2 getLoadListener() {
        return loadListener;
    }

    /**
     * 25 seconds, the same as the other adapter bases; subclasses schedule timeoutTask.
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
