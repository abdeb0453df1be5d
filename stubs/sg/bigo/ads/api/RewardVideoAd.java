// Stand-in for a Bigo rewarded video: see Ad; the video plays to its end, so the reward comes
// before the close.
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad<RewardAdInteractionListener> {
    @Override
    protected void onShown(RewardAdInteractionListener listener) {
        listener.onAdRewarded();
        listener.onAdClosed();
    }
}
