/*
 * Presents the static DirectAds source as a bid-priced ad unit, passing showing, readiness and
 * price straight to it. The constructor sets this unit's id and network name and registers a
 * listener whose events are re-raised on this unit's listener with the wrapper as the source.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.AdListener;
import adtypes.BidAd;
import directad.DirectAds;
import util.xor.XorCodec;

// Delegates to DirectAds
public class DirectAdapter extends BidAd {

    public DirectAdapter(Context context, String placement) {
        super(context, placement);
        setUnitId(XorCodec.decode(new byte[]{}, ""));
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        DirectAds.setListener(new AdListener() {
            @Override
            public void onClicked(BidAd ad) {
                // Only the click event copies the inner network name; the other events leave the
                // stored name unchanged.
                setNetworkName(ad.getNetworkName());
                if (getListener() != null) {
                    getListener().onClicked(DirectAdapter.this);
                }
            }

            @Override
            public void onClosed(BidAd ad) {
                // Marked consumed before the listener is told of the close.
                markConsumed();
                if (getListener() != null) {
                    getListener().onClosed(DirectAdapter.this);
                }
            }

            @Override
            public void onLoaded(BidAd ad) {
                if (getListener() != null) {
                    getListener().onLoaded(DirectAdapter.this);
                }
            }

            @Override
            public void onOpened(BidAd ad) {
                if (getListener() != null) {
                    getListener().onOpened(DirectAdapter.this);
                }
            }
        });
    }

    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        DirectAds.show(act, placement);
    }

    @Override
    public boolean isReady() {
        // A disabled unit short-circuits to not ready without asking DirectAds.
        return !isDisabled() && DirectAds.isReady("");
    }

    @Override
    public double getPrice() {
        return DirectAds.getPrice();
    }
}
