package adtypes;

/**
 * Events of a {@link BidAd}. Units implement onLoaded, onOpened, onClicked, onClosed (and the
 * failures); the managers call the onAd* names, which reach those, so no event is lost.
 */
public interface AdListener {
    default void onLoaded(BidAd ad) {
    }

    default void onLoadFailed(BidAd ad) {
    }

    default void onOpened(BidAd ad) {
    }

    default void onShowFailed(BidAd ad) {
    }

    default void onClicked(BidAd ad) {
    }

    default void onClosed(BidAd ad) {
    }

    default void onAdLoaded(BidAd ad) {
        onLoaded(ad);
    }

    default void onAdError(BidAd ad) {
        onLoadFailed(ad);
    }

    default void onAdShown(BidAd ad) {
        onOpened(ad);
    }

    default void onAdShowFailed(BidAd ad) {
        onShowFailed(ad);
    }

    default void onAdClicked(BidAd ad) {
        onClicked(ad);
    }

    default void onAdClosed(BidAd ad) {
        onClosed(ad);
    }
}
