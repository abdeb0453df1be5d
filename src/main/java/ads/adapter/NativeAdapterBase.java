/*
 * Base for native adapters built on AdUnit: it passes the ad unit id to AdUnit, keeps the separate
 * placement id, and holds a LoadCallback and an AdEventListener set by the caller for subclasses
 * to use in load().
 */
package ads.adapter;

import android.content.Context;

import adcore.AdEventListener;
import adcore.AdUnit;

public abstract class NativeAdapterBase extends AdUnit {

    /**
     * Raw LoadCallback, so callers get no type check on what the callback receives.
     */
    private LoadCallback listener;

    private AdEventListener adConfig;

    private String placementId = null;


    public NativeAdapterBase(Context context, String adUnitId, String placementId) {
        super(context, adUnitId);

        this.placementId = placementId;
    }


    public abstract void load();

    public String getPlacementId() {
        return placementId;
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    public LoadCallback getListener() {
        return listener;
    }

    public AdEventListener getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdEventListener adConfig) {
        this.adConfig = adConfig;
    }




}
