package adcallback;

import adtypes.WaterfallAd;

/**
 * Events of ads2.AdManager's interstitial waterfall. Units implement onLoaded, onOpened, onClicked,
 * onClosed and onFallbackChanged; the manager calls onShown and setFallback, which reach those.
 */
public interface AdCallback {
    default void onLoaded(WaterfallAd ad) {
    }

    default void onOpened(WaterfallAd ad) {
    }

    default void onClicked(WaterfallAd ad) {
    }

    default void onClosed(WaterfallAd ad) {
    }

    default void onFallbackChanged(boolean fallback) {
    }

    default void onShown(WaterfallAd ad) {
        onOpened(ad);
    }

    default void setFallback(boolean fallback) {
        onFallbackChanged(fallback);
    }
}
