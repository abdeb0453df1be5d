/*
 * Presents the InterstitialAdManager singleton as a placement-based interstitial unit. The
 * constructor sets its identifiers, registers a callback and reads its priority from stored
 * preferences. Opened, clicked and closed events are re-raised on this unit's listener with the
 * wrapper as the source, and a close also calls finish(). Load and show-failure events are
 * received but not forwarded.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.InterstitialPlacementAd;
import app.ads3.AdEventListener;
import app.ads3.InterstitialAdManager;
import app.device.AppUtils;
import util.xor.XorCodec;

// Forwards InterstitialAdManager events to this unit's listener
public class SponsoredAdapter extends InterstitialPlacementAd {

    public SponsoredAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        setUnitId(XorCodec.decode(new byte[]{}, ""));
        registerCallback();
        // Priority is read from preferences under this unit's prefs key, defaulting to 0 when
        // nothing is stored.
        setPriority(AppUtils.getInt(context,getPrefsKey(), 0));
    }
    
    private void registerCallback() {
        InterstitialAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onLoaded(String placement) {

            }

            @Override
            public void onLoadFailed(String placement) {

            }

            @Override
            public void onShowFailed(String placement) {

            }

            @Override
            public void onOpened(String placement) {
                if (getListener() != null) {
                    getListener().onOpened(SponsoredAdapter.this);
                }
            }

            @Override
            public void onClicked(String placement) {
                if (getListener() != null) {
                    getListener().onClicked(SponsoredAdapter.this);
                }
            }

            @Override
            public void onClosed(String placement) {
                if (getListener() != null) {
                    getListener().onClosed(SponsoredAdapter.this);
                }
                // finish() is called only after the listener has handled the close.
                finish();
            }
        });
    }

    @Override
    public boolean isReady(String placement) {
        return InterstitialAdManager.getInstance().isReady(placement);
    }

    @Override
    public boolean show(Activity act, String placement) {
        setPlacement(placement);
        // fallback is cleared on every show attempt, whether or not an ad ends up shown.
        fallback = false;
        boolean shown = false;
        // Example: not ready for the placement, so nothing is shown and false is returned; ready,
        // so the interstitial is shown and true is returned.
        if (InterstitialAdManager.getInstance().isReady(placement)) {
            InterstitialAdManager.getInstance().show(act, placement);
            shown = true;
        }
        return shown;
    }
}
