// Stand-in for a loaded Bigo ad: there is no network or screen here, so show() plays the ad's life
// through its listener at once (opened, impression, the kind's own events, end); a second show fails.
package sg.bigo.ads.api;

public abstract class Ad<L extends AdInteractionListener> {
    protected L listener;
    private boolean shown;

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onAdError(new AdError(AdError.ERROR_CODE_AD_EXPIRED, "ad already shown"));
            return;
        }
        shown = true;
        listener.onAdOpened();
        listener.onAdImpression();
        onShown(listener);
    }

    /** The kind's own events once the ad is on screen, ending with its close. */
    protected abstract void onShown(L listener);
}
