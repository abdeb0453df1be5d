/*
 * Wraps a SplashAdManager, built from the unit and slot ids, as a BannerAdapter. The constructor
 * registers load and display listeners on the manager. load() starts a request and arms the
 * timeoutTask on the main handler, using timeoutTask and timeoutMs from the superclass. A load
 * result cancels that task and goes to the adapter's listener, while click, impression, close,
 * skip and finish events go to the ad config when one is set. The intended order is load(), then
 * isReady(), then show().
 */
package ads.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.adapter.BannerAdapter;

import app.ads2.SplashAdManager;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

import app.config2.AppState;

import util.xor.XorCodec;

public class SplashAdAdapter extends BannerAdapter {

    /**
     * Set once in the constructor; each method that uses it checks it for null first.
     */
    private SplashAdManager adLoader;

    public SplashAdAdapter(Context context, String adUnitId, String unitId, String slotId, double score) {
        super(context, adUnitId, score);
        setAdName(XorCodec.decode(new byte[]{}, ""));
        this.adLoader = new SplashAdManager(unitId, slotId);
        // Binding here puts the callbacks in place before the first load() can produce a result.
        bindAdListeners();
    }

    private void onAdDismissed() {
    }

    private void bindAdListeners() {
        if (this.adLoader != null) {
            this.adLoader.setAdLoadListener(new AdLoadListener<SplashAd>() {
                @Override
                public void onAdLoaded(@NonNull SplashAd splashAd) {
                    // Cancelling the pending timeout first keeps the timeout task from running
                    // after a real result has arrived.
                    AppState.getMainHandler().removeCallbacks(SplashAdAdapter.this.timeoutTask);
                    if (SplashAdAdapter.this.getListener() != null) {
                        // The adapter itself is passed so the listener can tell which adapter
                        // finished loading.
                        SplashAdAdapter.this.getListener().onAdLoaded(SplashAdAdapter.this);
                    }
                }

                @Override
                public void onError(@NonNull AdError adError) {
                    // An error also ends the wait, so the timeout is cancelled the same way as on
                    // success.
                    AppState.getMainHandler().removeCallbacks(SplashAdAdapter.this.timeoutTask);
                    if (SplashAdAdapter.this.getListener() != null) {
                        // The SDK error is flattened into its numeric code and message for the
                        // listener.
                        SplashAdAdapter.this.getListener().onAdError(adError.getCode(), adError.getMessage());
                    }
                }
            });
            this.adLoader.setInteractionListener(new SplashAdInteractionListener() {
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    SplashAdAdapter.this.onAdDismissed();
                    // When no ad config is set, the close event is dropped after the local dismiss
                    // hook runs.
                    if (SplashAdAdapter.this.getAdConfig() != null) {
                        SplashAdAdapter.this.getAdConfig().onAdClosed();
                    }

                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                }

                @Override
                public void onAdClicked() {
                    // Clicks, impressions, skips and finishes are forwarded only when an ad config
                    // is present.
                    if (SplashAdAdapter.this.getAdConfig() != null) {
                        SplashAdAdapter.this.getAdConfig().onAdClicked();
                    }

                }

                @Override
                public void onAdImpression() {
                    if (SplashAdAdapter.this.getAdConfig() != null) {
                        SplashAdAdapter.this.getAdConfig().onAdImpression();
                    }

                }

                @Override
                public void onAdSkipped() {
                    SplashAdAdapter.this.onAdDismissed();
                    if (SplashAdAdapter.this.getAdConfig() != null) {
                        SplashAdAdapter.this.getAdConfig().onAdSkipped();
                    }

                }

                @Override
                public void onAdFinished() {
                    SplashAdAdapter.this.onAdDismissed();
                    if (SplashAdAdapter.this.getAdConfig() != null) {
                        SplashAdAdapter.this.getAdConfig().onAdFinished();
                    }

                }
            });
        }
    }

    @Override
    public void load() {
        if (adLoader != null) {
            XorCodec.decode(new byte[]{}, "");
            String label = XorCodec.decode(new byte[]{}, "") + this.getAdUnitId();
            this.adLoader.loadAd();
            // Restart the load timeout.
            AppState.getMainHandler().removeCallbacks(timeoutTask);
            // Removing before posting means repeated load() calls leave one pending timeout,
            // counted from the latest call.
            AppState.getMainHandler().postDelayed(timeoutTask, timeoutMs);
        }
    }

    @Override
    public boolean isReady() {
       // Reports not ready when no manager exists; otherwise the manager decides.
       return adLoader != null ? adLoader.isAdReady() : false;
    }

    @Override
    public void show() {
        if (adLoader != null) {
            // Does nothing without a manager; callers should check isReady() first.
            adLoader.showAd();
        }
    }
}
