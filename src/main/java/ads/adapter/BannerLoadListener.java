/*
 * Reports a banner load outcome: the loaded adapter, or an error code and message.
 */
package ads.adapter;

public interface BannerLoadListener {
    void onAdLoaded(BannerAdapter ad);
    void onAdError(int errorCode, String message);
}
