/*
 * Presents the BannerAd singleton as a banner unit with show-at-position and hide. The constructor
 * registers a listener that forwards every BannerAd event, including load and show failures, to
 * this unit's listener with the placement string. On close the listener is notified before
 * finish() is called.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.BannerUnit;
import app.ads3.AdEventListener;
import app.ads3.BannerAd;

// Forwards BannerAd events to this unit's listener
public class OfferwallAltAdapter extends BannerUnit {

    public OfferwallAltAdapter(Context context, String placement) {
        super(context, placement);
        registerCallback();
    }

    private void registerCallback() {
        BannerAd.getInstance().setListener(new AdEventListener() {
            @Override
            public void onLoaded(String placement) {
                // Each forward is skipped when no listener is set, so events arriving before one
                // is attached are lost.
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
                // finish() follows notification, so the listener handles the close while the unit
                // is still active.
                finish();
            }
        });
    }

    @Override
    public void hide() {
        BannerAd.getInstance().hide();
    }

    /**
     * Show and hide go straight to BannerAd; no readiness check is made here.
     */
    @Override
    public void show(Activity act, int position) {
        BannerAd.getInstance().show(act, position);
    }
}
