package app.ads3;

/**
 * The second MAX app-open unit: an AppOpenAd with its own ad unit, under the names the ad units call.
 */
public class UnitFallback extends AppOpenAd {
    private static final UnitFallback instance = new UnitFallback();

    private UnitFallback() {
    }

    public static UnitFallback getInstance() {
        return instance;
    }

    public UnitFallback setListener(AdEventListener callback) {
        setEventListener(callback);
        return this;
    }

    public void setOption(int option) {
        setEnabled(option);
    }

    public void show() {
        showAd();
    }

    //eCPM of the loaded ad, as RewardedAdManager gives it
    public double getPrice() {
        return revenue * 1000;
    }

    public String getNetworkName() {
        return networkName;
    }
}
