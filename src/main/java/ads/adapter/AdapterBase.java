/*
 * Base for bid-based adapters: it stores the placement id given at construction and holds a load
 * callback and an AdListener set by the caller, which subclasses can read through the getters from
 * their load().
 */
package ads.adapter;

import android.content.Context;

import adtypes.AdListener;
import adtypes.BidAd;

public abstract class AdapterBase extends BidAd {


    /**
     * Raw LoadCallback type, so no compile-time check ties the callback's type argument to this
     * adapter.
     */
    private LoadCallback loadCallback;

    private AdListener adConfig;

    private String placementId = null;

    public AdapterBase(Context context, String adUnitId, String placementId) {
        super(context, adUnitId);
        this.placementId = placementId;
    }


    public abstract void load();

    public AdListener getAdConfig() {
        return adConfig;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setAdConfig(AdListener adConfig) {
        this.adConfig = adConfig;
    }


    public String getPlacementId() {
        return placementId;
    }


    public LoadCallback getLoadCallback() {
        return loadCallback;
    }


}
