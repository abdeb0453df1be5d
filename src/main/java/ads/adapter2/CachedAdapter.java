/*
 * Presents AdManager's unit as a showable ad, with readiness read from AdManager and show
 * triggering a unit refresh there. The constructor registers an interstitial callback that
 * re-raises loaded, opened, clicked and closed events on this unit's listener with the wrapper as
 * the source.
 */
package ads.adapter2;

import android.content.Context;

import adcallback.InterstitialCallback;
import ads2.AdManager;
import adtypes.AdUnit;
import adtypes.ShowableAd;
import app.config2.AppState;

// Forwards AdManager events to this unit's listener
public class CachedAdapter extends ShowableAd {

    public CachedAdapter(Context context, String placement) {
        super(context, placement);
        registerCallback();
    }
    
    private void registerCallback() {
        AdManager.getInstance().setInterstitialListener(new InterstitialCallback() {
            @Override
            public void onClosed(AdUnit ad) {
                // finish() is called only while AppState reports the app resumed, and before the
                // listener is notified; otherwise the close is reported without finishing.
                if (AppState.isResumed()) {
                    finish();
                }
                if (getListener() != null) {
                    getListener().onClosed(CachedAdapter.this);
                }
            }

            @Override
            public void onLoaded(AdUnit ad) {
                if (getListener() != null) {
                    getListener().onLoaded(CachedAdapter.this);
                }
            }

            @Override
            public void onOpened(AdUnit ad) {
                if (getListener() != null) {
                    getListener().onOpened(CachedAdapter.this);
                }
            }

            @Override
            public void onClicked(AdUnit ad) {
                if (getListener() != null) {
                    getListener().onClicked(CachedAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return AdManager.getInstance().isUnitReady();
    }
    
    /**
     * Showing here means asking AdManager to refresh its units; nothing is returned or checked.
     */
    @Override
    public void show() {
        AdManager.getInstance().refreshUnits();
    }
}
