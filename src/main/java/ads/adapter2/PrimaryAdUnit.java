/*
 * Stands for the shared video manager as a single unit: readiness, price and showing all read the
 * manager, and the manager's events come back through a relay that names this unit in place of the
 * manager's own ad.
 */
package ads.adapter2;

import adtypes.AdEventHandler;
import adtypes.AdUnit;
import android.content.Context;
import app.ads4.VideoAdManager;

// Delegates to VideoAdManager, as AdjustVideoAdapter does to AuctionManager
public class PrimaryAdUnit extends AdUnit {
    /**
     * The relay reads the unit's listener at each event, so a listener set after construction
     * still receives them.
     */
    private final AdEventHandler listener = new AdEventHandler() {
        @Override
        public void onOpened(AdUnit ad) {
            if (getListener() != null) {
                getListener().onOpened(PrimaryAdUnit.this);
            }
        }

        @Override
        public void onClicked(AdUnit ad) {
            if (getListener() != null) {
                getListener().onClicked(PrimaryAdUnit.this);
            }
        }

        @Override
        public void onClosed(AdUnit ad) {
            // The unit is marked consumed before the listener hears the close, so isDisabled is
            // already true when that listener's onClosed runs.
            markConsumed();
            if (getListener() != null) {
                getListener().onClosed(PrimaryAdUnit.this);
            }
        }

        @Override
        public void onRewarded(AdUnit ad) {
            if (getListener() != null) {
                getListener().onRewarded(PrimaryAdUnit.this);
            }
        }
    };

    public PrimaryAdUnit(Context context, String placement) {
        super(context, placement);
        // The relay is registered on construction, before any show can raise an event.
        VideoAdManager.getInstance().setListener(listener);
    }

    /** Adds the fallback unit to the video manager, as the Adjust units do to theirs. */
    public void prepare() {
        VideoAdManager.getInstance().addFallbackAd();
    }

    @Override
    public boolean isReady() {
        return VideoAdManager.getInstance().hasReady();
    }

    @Override
    public double getPrice() {
        return VideoAdManager.getInstance().getMaxPrice();
    }

    @Override
    public void show() {
        VideoAdManager.getInstance().show();
    }
}
