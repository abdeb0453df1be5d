/*
 * Generic load callback whose error path also passes the failing ad.
 */
package ads.adapter;

public interface LoadCallback<T> {
    void onAdLoaded(T ad);
    void onAdError(T ad, int errorCode, String message);
}
