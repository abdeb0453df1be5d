/*
 * Single-method callback for the moment an ad has loaded.
 */
package ads.core;

public interface AdListener { void onAdLoaded(); }
