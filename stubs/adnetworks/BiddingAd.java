// Stand-in for the bidding ad network that app.ads4.AdManager2 wraps (the code does not name it):
// it loads and shows as the plain network's ad does, and the bid results it is told are kept where
// a test can read them.
package adnetworks;

import android.content.Context;

public class BiddingAd extends SimpleAd {
    private final String clientSecret;
    private double bidPrice = 0;
    private String bidType = null;
    private int lossCode = 0;

    public BiddingAd(Context context, String adUnitId, String clientId, String clientSecret) {
        super(context, adUnitId, clientId);
        this.clientSecret = clientSecret;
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
