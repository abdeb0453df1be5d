/*
 * Presents AdManager's rewarded ad as a placement-based unit. The constructor registers a reward
 * callback; each event copies the inner ad's unit id and network name onto this wrapper, then
 * notifies its listener with the wrapper as the source. A close also calls finish() after
 * notification.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adcallback.RewardedCallback;
import ads2.AdManager;
import adtypes.BidAd;
import adtypes.RewardedPlacementAd;

// Forwards AdManager events to this unit's listener
public class InterstitialAdapter extends RewardedPlacementAd {

    public InterstitialAdapter(Context context, String placement) {
        super(context, placement);
        registerCallback();
    }

    // Copies unit id and network name from the ad that raised the event
    private void applyState(BidAd inner) {
        setUnitId(inner.getUnitId());
        setNetworkName(inner.getNetworkName());
    }

    private void registerCallback() {
        AdManager.getInstance().setRewardListener(new RewardedCallback() {
            @Override
            public void onClicked(BidAd ad) {
                applyState(ad);
                if (getListener() != null) {
                    getListener().onClicked(InterstitialAdapter.this);
                }
            }

            @Override
            public void onClosed(BidAd ad) {
                applyState(ad);
                if (getListener() != null) {
                    getListener().onClosed(InterstitialAdapter.this);
                }
                // finish() comes after the listener has processed the close.
                finish();
            }

            @Override
            public void onLoaded(BidAd ad) {
                applyState(ad);
                if (getListener() != null) {
                    getListener().onLoaded(InterstitialAdapter.this);
                }
            }

            @Override
            public void onOpened(BidAd ad) {
                applyState(ad);
                if (getListener() != null) {
                    getListener().onOpened(InterstitialAdapter.this);
                }
            }
        });
    }
    
    @Override
    public boolean isReady(String placement) {
        return AdManager.getInstance().isRewardedReady(placement);
    }

    @Override
    public boolean show(Activity act, String placement) {
        setPlacement(placement);
        // Readiness is read before the show request, so the return value reflects the state at the
        // moment of asking; showAdIfReady is called even when it is false.
        boolean ready = isReady(placement);
        AdManager.getInstance().showAdIfReady(act, placement);
        return ready;
    }
}
