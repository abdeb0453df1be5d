// Stand-in for the ad network that app.ads4.AdManager wraps (the code does not name it): a load
// answers loaded at once on the main thread, and a show opens and closes the ad at once.
package network;

import android.app.Activity;
import android.content.Context;

import ads.adapter.ProviderAdapterBase;
import app.config2.AppState;

public class NetworkAdapter extends ProviderAdapterBase {
    private final String appId;
    private boolean loaded = false;

    public NetworkAdapter(Context context, String networkId, String appId, String placementId) {
        super(context, networkId, placementId);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public void load() {
        AppState.getMainHandler().post(() -> {
            loaded = true;
            if (getLoadCallback() != null) {
                getLoadCallback().onAdLoaded(this);
            }
        });
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show(Activity activity, String placement) {
        setPlacement(placement);
        loaded = false;
        if (getAdConfig() != null) {
            getAdConfig().onAdShown(this);
            getAdConfig().onAdClosed(this);
        }
    }
}
