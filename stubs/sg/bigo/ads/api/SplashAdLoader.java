// Stand-in for Bigo's Splash ad loader: see AdLoader.
package sg.bigo.ads.api;

public class SplashAdLoader extends AdLoader<SplashAd> {
    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener);
    }

    public void loadAd(SplashAdRequest request) {
        load(request.slotId);
    }

    @Override
    protected SplashAd create(String slotId) {
        // Ignores the slot id and returns a blank SplashAd, whereas Bigo's real loader requests an
        // ad for that slot.
        return new SplashAd();
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
