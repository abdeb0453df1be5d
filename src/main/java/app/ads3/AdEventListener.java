package app.ads3;

/**
 * Events of the MAX ad managers in this package. The managers send onLoaded, onLoadFailed,
 * onDisplayed, onHidden, onClicked and onRewarded; listeners receive them under the names they
 * implement: a display also reaches onShown and onOpened, a close onClosed, a failed load onFailed.
 */
public interface AdEventListener {
    default void onLoaded(String placement) {
    }

    default void onLoadFailed(String placement) {
        onFailed(placement);
    }

    default void onDisplayed(String placement) {
        onShown(placement);
        onOpened(placement);
    }

    default void onHidden(String placement) {
        onClosed(placement);
    }

    default void onClicked(String placement) {
    }

    default void onRewarded(String placement) {
    }

    default void onFailed(String placement) {
    }

    default void onShown(String placement) {
    }

    default void onOpened(String placement) {
    }

    default void onClosed(String placement) {
    }

    default void onShowFailed(String placement) {
    }

    default void onImpression(String placement) {
    }
}
