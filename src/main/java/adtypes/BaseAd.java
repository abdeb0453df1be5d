package adtypes;

import android.content.Context;

/**
 * What the ad families of this package share: the unit's context and id, the network that
 * serves it, the placement it shows on, its price, and whether its last ad was used up.
 */
public abstract class BaseAd {

    private final Context context;
    private final String adUnitId;
    private String networkName = "";
    private String unitId = "";
    private String placement = "";
    private double price = 0;
    private boolean consumed = false;
    private int priority = 0;

    public BaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public Context getContext() {
        return context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getName() {
        return networkName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /** The ad that was shown is used up: the unit stays disabled until it loads again. */
    public void markConsumed() {
        consumed = true;
    }

    /** The unit's ad has been shown and closed. */
    public void finish() {
        markConsumed();
    }

    public boolean isDisabled() {
        return consumed;
    }

    public void load() {
        consumed = false;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The key under which the unit's priority is kept in the prefs. */
    public String getPrefsKey() {
        return adUnitId;
    }

    /** Ads that load report their own readiness; the others have nothing to show. */
    public boolean isReady() {
        return false;
    }

    /** The forms the ad managers ask in. */
    public boolean canShow(boolean checkExpiry) {
        return isReady();
    }

    public boolean isLoaded() {
        return isReady();
    }

    public void preload() {
        load();
    }

    /** A shown ad is used up and wants a new load. */
    public boolean shouldRefresh(boolean checkExpiry) {
        return isDisabled();
    }

    public boolean isLoading(boolean checkExpiry) {
        return false;
    }

    /** The share of traffic that the config gives the unit orders it among its list. */
    public void setTraffic(int traffic) {
        setPriority(traffic);
    }
}
