// Stand-in for a Bigo splash ad: see Ad; the splash runs its time out and finishes.
package sg.bigo.ads.api;

public class SplashAd extends Ad<SplashAdInteractionListener> {
    @Override
    protected void onShown(SplashAdInteractionListener listener) {
        listener.onAdFinished();
    }
}
