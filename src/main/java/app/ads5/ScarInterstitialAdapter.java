/*
 * Interstitial form of the SCAR adapter. The constructor creates one InterstitialAd keyed by the
 * AdInfo token, plus a wrapper tied to the Unity listener. loadAd wires the wrapper in and starts
 * the load. show displays the ad once it has loaded and reports an error otherwise.
 */
package app.ads5;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.g;

import ads.core.AdInfo;
import ads.core.AdListener;

public class ScarInterstitialAdapter extends ScarAdapter {
    private AdListenerWrapper listenerWrapper;
    private InterstitialAd interstitialAd;

    public ScarInterstitialAdapter(Context context, QueryInfo queryInfo, AdInfo adInfo, com.unity3d.scar.adapter.common.d errorHandler, g listener) {
        super(context, adInfo, queryInfo, errorHandler);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adInfo.getToken());
        listenerWrapper = new AdListenerWrapper(interstitialAd, listener);
    }

    @Override
    public void loadAd(AdListener adListener, AdRequest adRequest) {
        // Both listeners are set before loadAd, so no load callback can arrive before routing is
        // in place.
        interstitialAd.setAdListener(listenerWrapper.getAdListener());
        listenerWrapper.setListener(adListener);
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void show(Activity activity) {
        // Calling show before loading finishes, or after a failed load, takes the error path.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(com.unity3d.scar.adapter.common.c.a(adInfo));
        }
    }
}
