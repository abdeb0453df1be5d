/*
 * Presents a rewarded ad with an interstitial fallback as one placement-based unit. The
 * constructor sets its identifiers, registers a callback on RewardedAd only, and loads its
 * priority from stored app preferences. isReady accepts either source, while show tries RewardedAd
 * first and signals a fallback before trying InterstitialAdManager. Only RewardedAd events are
 * wired to this unit's listener here.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.RewardedPlacementAd;
import app.ads3.AdEventListener;
import app.ads3.InterstitialAdManager;
import app.ads3.RewardedAd;
import app.device.AppUtils;
import util.xor.XorCodec;

// Shows a RewardedAd, falling back to InterstitialAdManager when none is ready
public class HybridAdapter extends RewardedPlacementAd {

    public HybridAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        setUnitId(XorCodec.decode(new byte[]{}, ""));
        registerCallback();
        // Priority comes from preferences under this unit's prefs key, defaulting to 0 when
        // nothing is stored.
        setPriority(AppUtils.getInt(context, getPrefsKey(), 0));
    }

    private void registerCallback() {
        RewardedAd.getInstance().setListener(new AdEventListener() {
            @Override
            public void onLoaded(String placement) {
                if (getListener() != null) {
                    getListener().onLoaded(HybridAdapter.this);
                }
            }

            // Load and show failures from RewardedAd are not forwarded.
            @Override
            public void onLoadFailed(String placement) {

            }

            @Override
            public void onShowFailed(String placement) {

            }

            @Override
            public void onOpened(String placement) {
                if (getListener() != null) {
                    getListener().onOpened(HybridAdapter.this);
                }
            }

            @Override
            public void onClicked(String placement) {
                if (getListener() != null) {
                    getListener().onClicked(HybridAdapter.this);
                }
            }

            @Override
            public void onClosed(String placement) {
                if (getListener() != null) {
                    getListener().onClosed(HybridAdapter.this);
                }
                // finish() follows the listener notification, so the listener handles the close
                // before the unit is finished.
                finish();
            }
        });
    }

    @Override
    public boolean isReady(String placement) {
        // Short-circuits: when RewardedAd is ready for the placement, InterstitialAdManager is not
        // queried.
        return RewardedAd.getInstance().isReady(placement) || InterstitialAdManager.getInstance().isReady(placement);
    }

    @Override
    public boolean show(Activity act, String placement) {
        setPlacement(placement);
        boolean shown = false;
        if (RewardedAd.getInstance().isReady(placement)) {
          RewardedAd.getInstance().show(act, placement);
          shown = true;
        } else {
            if (getListener() != null) {
                getListener().onFallback(this, true);
            }
            if (InterstitialAdManager.getInstance().isReady(placement)) {
                InterstitialAdManager.getInstance().show(act, placement);
                shown = true;
            }
        }
        return shown;
    }
}
