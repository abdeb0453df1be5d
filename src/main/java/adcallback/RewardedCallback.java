package adcallback;

import adtypes.BidAd;

/** Events of ads2.AdManager's rewarded ads; the manager's onShown reaches the units' onOpened. */
public interface RewardedCallback {
    default void onLoaded(BidAd ad) {
    }

    default void onOpened(BidAd ad) {
    }

    default void onClicked(BidAd ad) {
    }

    default void onClosed(BidAd ad) {
    }

    default void onShown(BidAd ad) {
        onOpened(ad);
    }
}
