// Stand-in for Bigo's Interstitial ad loader: see AdLoader.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends AdLoader<InterstitialAd> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    public void loadAd(InterstitialAdRequest request) {
        load(request.slotId);
    }

    @Override
    protected InterstitialAd create(String slotId) {
        // The slot id is ignored and each load gives a new blank ad, whereas the SDK fetches an ad
        // for that slot.
        return new InterstitialAd();
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
