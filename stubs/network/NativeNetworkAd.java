// Stand-in for the native video network that app.ads4.SessionManager wraps (the code does not name
// it): a load answers loaded at once on the main thread, a show reports impression and finish at once.
package network;

import android.content.Context;

import ads.adapter.NativeAdapterBase;
import app.config2.AppState;

public class NativeNetworkAd extends NativeAdapterBase {
    private boolean loaded = false;

    public NativeNetworkAd(Context context, String appId, String placementId) {
        super(context, appId, placementId);
    }

    @Override
    public void load() {
        AppState.getMainHandler().post(() -> {
            loaded = true;
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
        });
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show() {
        loaded = false;
        if (getAdConfig() != null) {
            getAdConfig().onAdImpression();
            getAdConfig().onAdFinished();
        }
    }
}
