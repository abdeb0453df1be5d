/*
 * Forwards Google Mobile Ads interstitial callbacks to a Unity SCAR listener of type g. For the
 * loaded event only, it also forwards to an optional ads.core listener. The adapter installs the
 * object from getAdListener on the InterstitialAd and sets the secondary listener before loading,
 * so each SDK callback reaches its targets as it arrives.
 */
package app.ads5;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.g;

public class AdListenerWrapper {
    private AdListener adListener = new AdListener() {
        public void onAdLeftApplication() {
            unityListener.onAdLeftApplication();
        }

        @Override
        public void onAdClicked() {
            unityListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            unityListener.onAdClosed();
        }

        public void onAdFailedToLoad(int errorCode) {
            // The numeric SDK error code is passed on unchanged, paired with a fixed message.
            unityListener.onAdFailedToLoad(errorCode, "SCAR ad failed to load");

        }

        @Override
        public void onAdLoaded() {
            unityListener.onAdLoaded();
            // Until setListener is called this is null, and only unityListener learns of the load.
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            unityListener.onAdOpened();
        }
    };
    private g unityListener;
    private InterstitialAd interstitialAd;
    private ads.core.AdListener listener;

    public AdListenerWrapper(InterstitialAd ad, g listener) {
        this.interstitialAd = ad;
        this.unityListener = listener;

    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setListener(ads.core.AdListener adListener) {
        listener = adListener;
    }
}
