/*
 * Presents AdManager's interstitial as a placement-based ad unit. The constructor registers a
 * callback on AdManager; each event copies the raising ad's unit id and network name onto this
 * wrapper, then notifies the wrapper's listener with the wrapper as the source. A close also calls
 * finish() after notification, and fallback changes are mirrored into the inherited fallback
 * field.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adcallback.AdCallback;
import ads2.AdManager;
import adtypes.InterstitialPlacementAd;
import adtypes.WaterfallAd;

// Forwards AdManager events to this unit's listener
public class BannerAdapter extends InterstitialPlacementAd {

    public BannerAdapter(Context context, String placement) {
        super(context, placement);
        registerCallback();
    }

    // Copies unit id and network name from the ad that raised the event
    private void applyState(WaterfallAd inner) {
        setUnitId(inner.getUnitId());
        setNetworkName(inner.getNetworkName());
    }
    
    private void registerCallback() {
        AdManager.getInstance().setAdListener(new AdCallback() {
            @Override
            public void onOpened(WaterfallAd ad) {
                applyState(ad);
                if (getListener() != null) {
                    getListener().onOpened(BannerAdapter.this);
                }
            }

            @Override
            public void onClosed(WaterfallAd ad) {
                applyState(ad);
                if (getListener() != null) {
                    getListener().onClosed(BannerAdapter.this);
                }
                // finish() runs after the listener has handled the close, so the listener still
                // sees the unit before it is finished.
                finish();
            }

            @Override
            public void onClicked(WaterfallAd ad) {
                applyState(ad);
                if (getListener() != null) {
                    getListener().onClicked(BannerAdapter.this);
                }
            }

            @Override
            public void onFallbackChanged(boolean fallback) {
                // Only stores the flag; no listener is notified of the change.
                BannerAdapter.this.fallback = fallback;
            }
        });
    }

    @Override
    public boolean isReady(String placement) {
        return AdManager.getInstance().isInterstitialReady(placement);
    }

    @Override
    public boolean show(Activity act, String placement) {
        // Returns true without checking readiness; isReady(placement) is the separate check
        // against AdManager.
        setPlacement(placement);
        AdManager.getInstance().showInterstitial(act, placement);
        return true;
    }
}
