package adtypes;

/**
 * Events of an {@link AdUnit}. Units implement onLoaded, onOpened, onClicked, onClosed; the
 * managers call the other names, which reach those, so no event is lost.
 */
public interface AdEventHandler {
    default void onLoaded(AdUnit unit) {
    }

    default void onOpened(AdUnit unit) {
    }

    default void onClicked(AdUnit unit) {
    }

    default void onClosed(AdUnit unit) {
    }

    default void onRewarded(AdUnit unit) {
    }

    default void onLoadFailed(AdUnit unit) {
    }

    default void onAdLoaded(AdUnit unit) {
        onLoaded(unit);
    }

    default void onAdFailed(AdUnit unit) {
        onLoadFailed(unit);
    }

    default void onAdShown(AdUnit unit) {
        onOpened(unit);
    }

    default void onAdClicked(AdUnit unit) {
        onClicked(unit);
    }

    default void onAdClosed(AdUnit unit) {
        onClosed(unit);
    }

    default void onAdRewarded(AdUnit unit) {
        onRewarded(unit);
    }

    default void onAdShow(AdUnit unit) {
        onOpened(unit);
    }

    default void onAdClick(AdUnit unit) {
        onClicked(unit);
    }

    default void onAdClose(AdUnit unit) {
        onClosed(unit);
    }

    /** A skipped ad has ended as a closed one has. */
    default void onAdSkip(AdUnit unit) {
        onClosed(unit);
    }
}
