/*
 * Base for banner adapters built on AdUnit: the constructor stores the placement id and score and
 * sets full-size layout params for subclasses. getUnitId returns that placement id, so the timeout
 * message names it. Subclasses implement load(), and timeoutTask, when run, reports error code -1
 * through the BannerLoadListener.
 */
package ads.adapter;

import android.content.Context;
import android.view.ViewGroup;

import adcore.AdEventListener;
import adcore.AdUnit;
import util.xor.XorCodec;

public abstract class BannerAdapter extends AdUnit {




    protected String placementId = "";

    private BannerLoadListener listener;

    private AdEventListener adConfig;

    protected ViewGroup.LayoutParams layoutParams;


    public AdEventListener getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdEventListener adConfig) {
        this.adConfig = adConfig;
    }

    public BannerAdapter(Context context,
                         String placementId, double score) {

        super(context, placementId);
        setScore(score);
        // Both dimensions are MATCH_PARENT, so by default a banner fills its container.
        layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

       
        this.placementId = placementId;
    }


    public abstract void load();


    /**
     * Returns the placement id passed to the constructor.
     */
    @Override
    public String getUnitId() {
        return placementId;
    }

    /**
     * 25 seconds; this class only stores it, and subclasses decide when to schedule timeoutTask.
     */
    protected final long timeoutMs = 25000L;

    public BannerLoadListener getListener() {
        return listener;
    }

    public void setListener(BannerLoadListener listener) {
        this.listener = listener;
    }


    // Reports a load timeout to the listener.
    protected Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // With no listener set, the timeout goes unreported.
            if (getListener() != null) {
                String msg = XorCodec.decode(new byte[]{}, "") + getUnitId() + XorCodec.decode(new byte[]{}, "");
                getListener().onAdError(-1, msg);
            }
        }
    };


}
