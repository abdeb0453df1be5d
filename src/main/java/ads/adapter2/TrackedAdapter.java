/*
 * Presents the RewardedAdManager singleton as a bid-priced unit whose showing, readiness, price
 * and network name come from it. The constructor registers a listener that re-raises loaded,
 * opened, clicked and closed events on this unit's listener with the wrapper as the source.
 * Opened, clicked and closed first record the placement reported by the event, and a close also
 * marks the unit consumed.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.BidAd;
import app.ads3.AdEventListener;
import app.ads3.RewardedAdManager;
import util.xor.XorCodec;

// Forwards RewardedAdManager events to this unit's listener
public class TrackedAdapter extends BidAd {

    public TrackedAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        RewardedAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onLoaded(String placement) {
                if (getListener() != null) {
                    getListener().onLoaded(TrackedAdapter.this);
                }
            }

            // Load and show failures stop here and are not forwarded.
            @Override
            public void onLoadFailed(String placement) {

            }

            @Override
            public void onShowFailed(String placement) {
            }

            @Override
            public void onOpened(String placement) {
                // The event's placement overwrites the one set in show, so the unit records where
                // the ad actually opened.
                setPlacement(placement);
                if (getListener() != null) {
                    getListener().onOpened(TrackedAdapter.this);
                }
            }

            @Override
            public void onClicked(String placement) {
                setPlacement(placement);
                if (getListener() != null) {
                    getListener().onClicked(TrackedAdapter.this);
                }
            }

            @Override
            public void onClosed(String placement) {
                setPlacement(placement);
                // Consumed is marked before the listener runs, so the listener sees the unit as
                // used.
                markConsumed();
                if (getListener() != null) {
                    getListener().onClosed(TrackedAdapter.this);
                }
            }
        });
    }

    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        RewardedAdManager.getInstance().show(act, placement);
    }

    @Override
    public boolean isReady() {
        return RewardedAdManager.getInstance().isReady("");
    }

    @Override
    public double getPrice() {
        return RewardedAdManager.getInstance().getPrice();
    }

    /**
     * Read live from RewardedAdManager on each call, separate from the network name stored in the
     * constructor.
     */
    public String getAdNetwork() {
        return RewardedAdManager.getInstance().getNetworkName();
    }
}
