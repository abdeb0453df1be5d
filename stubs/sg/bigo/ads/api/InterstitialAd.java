// Stand-in for a Bigo interstitial: see Ad.
package sg.bigo.ads.api;

public class InterstitialAd extends Ad<AdInteractionListener> {
    @Override
    protected void onShown(AdInteractionListener listener) {
        listener.onAdClosed();
    }
}
