package adtypes;

/** Events of an {@link InterstitialPlacementAd}, including a show that went to a fallback ad. */
public interface PlacementListener {
    default void onLoaded(InterstitialPlacementAd ad) {
    }

    default void onOpened(InterstitialPlacementAd ad) {
    }

    default void onClicked(InterstitialPlacementAd ad) {
    }

    default void onClosed(InterstitialPlacementAd ad) {
    }

    default void onFallback(InterstitialPlacementAd ad, boolean fallback) {
    }
}
