// Stand-in for Bigo's RewardVideo ad loader: see AdLoader.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends AdLoader<RewardVideoAd> {
    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    public void loadAd(RewardVideoAdRequest request) {
        load(request.slotId);
    }

    @Override
    protected RewardVideoAd create(String slotId) {
        // As in the interstitial loader, the slot id is ignored and a new blank ad comes back, not
        // one fetched for the slot.
        return new RewardVideoAd();
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
