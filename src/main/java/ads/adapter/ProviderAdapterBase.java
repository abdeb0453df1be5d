/*
 * Base for waterfall adapters: it hands the network id to WaterfallAd, keeps the placement id, and
 * stores a LoadCallback and a WaterfallListener that subclasses read through the getters when
 * load() runs.
 */
package ads.adapter;

import android.content.Context;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;

public abstract class ProviderAdapterBase extends WaterfallAd {

    private LoadCallback loadCallback;

    private WaterfallListener adConfig;

    private String placementId = null;


    /**
     * The first id goes to WaterfallAd, and the second is kept here for getPlacementId.
     */
    public ProviderAdapterBase(Context context, String networkId, String placementId) {
        super(context, networkId);
        this.placementId = placementId;
    }

    public abstract void load();

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setAdConfig(WaterfallListener adConfig) {
        this.adConfig = adConfig;
    }

    public LoadCallback getLoadCallback() {
        return loadCallback;
    }

    public WaterfallListener getAdConfig() {
        return adConfig;
    }


    public String getPlacementId() {
        return placementId;
    }
}
