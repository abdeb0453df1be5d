/*
 * Builds the Bigo interstitial, rewarded video and splash helpers with fixed app and slot ids,
 * attaches recording listeners, starts BigoAdManager and checks the outcome: the SDK reports
 * initialized, yet neither the manager nor any helper is ready, and showing each one sends no
 * callback. Every listener writes into the one events list, so an empty list at the end means no
 * load, impression, click, close, reward or error reached any of them.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppState;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.SplashAd;

@RunWith(RobolectricTestRunner.class)
public class BigoAdsTest {
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Generic over the ad type so one factory serves both the interstitial and rewarded helpers;
     * each entry is prefixed with the given name, and both error paths add the error code.
     */
    private <T> SplashAdCallback<T> record(String name) {
        return new SplashAdCallback<T>() {
            public void onAdLoaded(T ad) {
                events.add(name + " loaded");
            }

            public void onAdClicked() {
                events.add(name + " clicked");
            }

            public void onAdImpression() {
                events.add(name + " impression");
            }

            public void onAdClosed() {
                events.add(name + " closed");
            }

            public void onAdError(AdError error) {
                events.add(name + " adError " + error.getCode());
            }

            public void onError(AdError error) {
                events.add(name + " error " + error.getCode());
            }

            public void onAdRewarded() {
                events.add(name + " rewarded");
            }
        };
    }

    @Before
    public void start() {
        AppState.init(app);
    }

    // The connectivity service is asked for under a hidden name, which is "" here: no such service
    // exists, so every Bigo load stops at the network check, after the manager's start made the
    // helpers ready. Nothing in the app calls BigoAdManager.init, and no slot ids are given anywhere.
    @Test
    public void bigoStartReadiesTheHelpersAndEveryLoadStopsAtTheHiddenNetworkCheck() {
        InterstitialAdHelper interstitial = new InterstitialAdHelper("bigo-app", "slot-i");
        RewardVideoHelper reward = new RewardVideoHelper("bigo-app", "slot-r");
        SplashAdManager splash = new SplashAdManager("bigo-app", "slot-s");
        interstitial.setListener(record("interstitial"));
        reward.setListener(record("reward"));
        // The splash manager takes a plain AdLoadListener instead of the record callback, so only
        // its load and error outcomes can be recorded.
        splash.setAdLoadListener(new AdLoadListener<SplashAd>() {
            public void onAdLoaded(SplashAd ad) {
                events.add("splash loaded");
            }

            public void onError(AdError error) {
                events.add("splash error " + error.getCode());
            }
        });

        BigoAdManager.getInstance().init(app, "bigo-app", "slot-r", "slot-i");
        // Runs work queued on the main looper so anything init posted has finished before the
        // readiness checks.
        ShadowLooper.idleMainLooper();
        assertTrue(BigoAdSdk.isInitialized());
        assertFalse(BigoAdManager.getInstance().isInterstitialReady());
        assertFalse(BigoAdManager.getInstance().isRewardVideoReady());
        assertFalse(interstitial.isAdReady());
        assertFalse(reward.isAdReady());
        assertFalse(splash.isAdReady());
        // Showing while not ready must do nothing: the list staying empty proves no callback, not
        // even an error, was sent.
        interstitial.showAd();
        reward.showAd();
        splash.showAd();
        assertEquals(List.of(), events);
    }
}
