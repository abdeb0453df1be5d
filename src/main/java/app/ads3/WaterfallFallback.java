package app.ads3;

import android.app.Activity;

import com.miterix.fyber.display.ContextHolder;

/**
 * The second MAX interstitial unit: an InterstitialAdManager with its own ad unit, under the names
 * the waterfall calls.
 */
public class WaterfallFallback extends InterstitialAdManager {
    private static final WaterfallFallback INSTANCE = new WaterfallFallback();

    private WaterfallFallback() {
    }

    public static WaterfallFallback getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        load(activity);
    }

    public void reload() {
        load(ContextHolder.getActivity());
    }

    //eCPM of the loaded ad, as RewardedAdManager gives it
    public double getPrice() {
        return revenue * 1000;
    }

    public String getNetworkName() {
        return networkName;
    }
}
