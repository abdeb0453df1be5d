package adcallback;

/**
 * Events of ads2.AdManager's banner, by placement. Units implement onLoaded, onLoadFailed,
 * onShowFailed, onOpened, onClicked, onClosed; the manager's onFailed and onShown reach those.
 */
public interface BannerCallback {
    default void onLoaded(String placement) {
    }

    default void onLoadFailed(String placement) {
    }

    default void onShowFailed(String placement) {
    }

    default void onOpened(String placement) {
    }

    default void onClicked(String placement) {
    }

    default void onClosed(String placement) {
    }

    default void onFailed(String placement) {
        onLoadFailed(placement);
    }

    default void onShown(String placement) {
        onOpened(placement);
    }

    default void onImpression(String placement) {
    }
}
