// Stand-in for the bidding ad network that app.ads4.AdManager2 wraps (the code does not name it):
// a load answers loaded at once on the main thread, a show opens and closes the ad at once, and the
// bid results it is told are kept where a test can read them.
package adnetworks;

import android.app.Activity;
import android.content.Context;

import ads.adapter.AdapterBase;
import app.config2.AppState;

public class BiddingAd extends AdapterBase {
    private final String clientSecret;
    private boolean loaded = false;
    private double bidPrice = 0;
    private String bidType = null;
    private int lossCode = 0;

    public BiddingAd(Context context, String adUnitId, String clientId, String clientSecret) {
        super(context, adUnitId, clientId);
        this.clientSecret = clientSecret;
    }

    @Override
    public void load() {
        AppState.getMainHandler().post(() -> {
            loaded = true;
            if (getLoadCallback() != null) {
                getLoadCallback().onAdLoaded(this);
            }
        });
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show(Activity activity, String placement) {
        setPlacement(placement);
        loaded = false;
        if (getListener() != null) {
            getListener().onAdShown(this);
            getListener().onAdClosed(this);
        }
    }

    public void notifyBid(double price, String type) {
        bidPrice = price;
        bidType = type;
    }

    public void notifyBidWithCode(double price, String type, int code) {
        notifyBid(price, type);
        lossCode = code;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getBidType() {
        return bidType;
    }

    public int getLossCode() {
        return lossCode;
    }
}
