/*
 * Static entry points hand each JSON array of the mediation config to a singleton. Bid entries go
 * to the interstitial manager and unit entries go to the waterfall manager. Tracking and placement
 * entries both go to the stub manager through different methods. Nothing is parsed or checked
 * here.
 */
package network;

import org.json.JSONArray;

import app.ads4.InterstitialAdManager;
import app.ads4.StubManager;
import app.ads4.WaterfallManager;

/** Hands each list of the mediation config to the manager that parses it. */
public class NetworkConfigLoader {
    public static void loadBidConfig(JSONArray list) {
        InterstitialAdManager.getInstance().loadAds(list);
    }

    public static void loadTrackingConfig(JSONArray list) {
        StubManager.getInstance().onConfigLoaded(list);
    }

    public static void loadUnitConfig(JSONArray list) {
        WaterfallManager.getInstance().parseJson(list);
    }

    public static void loadPlacementConfig(JSONArray list) {
        StubManager.getInstance().onDataReceived(list);
    }
}
