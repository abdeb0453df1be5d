/*
 * Presents AdManager's banner as a banner unit with show-at-position and hide. The constructor
 * registers a banner callback that forwards every event to this unit's listener, passing on the
 * placement string rather than the unit. On close the listener is notified first and then finish()
 * runs.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adcallback.BannerCallback;
import ads2.AdManager;
import adtypes.BannerUnit;

// Forwards AdManager events to this unit's listener
public class OfferwallAdapter extends BannerUnit {

    public OfferwallAdapter(Context context, String placement) {
        super(context, placement);
        registerCallback();
    }
    
    private void registerCallback() {
        AdManager.getInstance().setBannerListener(new BannerCallback() {
            // Unlike the ad-unit adapters, events are forwarded with the placement from AdManager,
            // and failures are forwarded too.
            @Override
            public void onLoaded(String placement) {
                if (getListener() != null) {
                    getListener().onLoaded(placement);
                }
            }

            @Override
            public void onLoadFailed(String placement) {
                if (getListener() != null) {
                    getListener().onLoadFailed(placement);
                }
            }

            @Override
            public void onShowFailed(String placement) {
                if (getListener() != null) {
                    getListener().onShowFailed(placement);
                }
            }

            @Override
            public void onOpened(String placement) {
                if (getListener() != null) {
                    getListener().onOpened(placement);
                }
            }

            @Override
            public void onClicked(String placement) {
                if (getListener() != null) {
                    getListener().onClicked(placement);
                }
            }

            @Override
            public void onClosed(String placement) {
                if (getListener() != null) {
                    getListener().onClosed(placement);
                }
                // finish() runs after the listener has seen the close.
                finish();
            }
        });
    }
    
    @Override
    public void hide() {
        AdManager.getInstance().hideBanner();
    }

    /**
     * The position is passed through unchanged; its meaning is defined by AdManager.showBanner.
     */
    @Override
    public void show(Activity act, int position) {
        AdManager.getInstance().showBanner(act, position);
    }
}
