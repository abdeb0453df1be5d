/*
 * Reports a rewarded adapter load: the loaded adapter, or an error code and message.
 */
package ads.adapter;

public interface AdLoadListener2 {
    void onAdLoaded(RewardedAdapterBase ad);
    void onAdError(int errorCode, String message);
}
