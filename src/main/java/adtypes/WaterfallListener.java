package adtypes;

/**
 * Events of a {@link WaterfallAd}. Units implement onLoaded, onOpened, onClicked, onClosed (and the
 * failure); the managers call the onAd* names, which reach those, so no event is lost.
 */
public interface WaterfallListener {
    default void onLoaded(WaterfallAd ad) {
    }

    default void onLoadFailed(WaterfallAd ad) {
    }

    default void onOpened(WaterfallAd ad) {
    }

    default void onClicked(WaterfallAd ad) {
    }

    default void onClosed(WaterfallAd ad) {
    }

    default void onRewarded(WaterfallAd ad) {
    }

    default void onAdLoaded(WaterfallAd ad) {
        onLoaded(ad);
    }

    default void onAdError(WaterfallAd ad) {
        onLoadFailed(ad);
    }

    default void onAdShown(WaterfallAd ad) {
        onOpened(ad);
    }

    default void onAdClicked(WaterfallAd ad) {
        onClicked(ad);
    }

    default void onAdClosed(WaterfallAd ad) {
        onClosed(ad);
    }
}
