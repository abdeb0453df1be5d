package adcallback;

import adtypes.AdUnit;

/** Events of ads2.AdManager's video units; the manager's onShown reaches the units' onOpened. */
public interface InterstitialCallback {
    default void onLoaded(AdUnit ad) {
    }

    default void onOpened(AdUnit ad) {
    }

    default void onClicked(AdUnit ad) {
    }

    default void onClosed(AdUnit ad) {
    }

    default void onShown(AdUnit ad) {
        onOpened(ad);
    }
}
