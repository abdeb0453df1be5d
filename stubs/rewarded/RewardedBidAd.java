// Stand-in for the rewarded network ad that app.ads4.WaterfallManager keeps in its waterfall (the
// code does not name it): it loads and shows as the cached interstitial network's ad does.
package rewarded;

import android.content.Context;

import cached.CachedAd;

public class RewardedBidAd extends CachedAd {
    private int timeout = -1;
    private int waitTime = -1;

    public RewardedBidAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
