/*
 * Reports a fullscreen load outcome: the loaded adapter, or an error code and message.
 */
package ads.adapter;

public interface FullscreenLoadListener {
    void onAdLoaded(FullscreenAdapterBase ad);
    void onAdError(int errorCode, String message);
}
