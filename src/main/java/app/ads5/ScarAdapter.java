/*
 * Base class for SCAR ad adapters. load builds an AdRequest from the stored query info and the
 * placement id and hands it to the subclass's loadAd. If no query info was supplied, it reports an
 * error through the d handler instead. Subclasses own the actual ad object and define how it is
 * shown.
 */
package app.ads5;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.core.AdHandler;
import ads.core.AdInfo;
import ads.core.AdListener;

public abstract class ScarAdapter implements AdHandler {
    protected QueryInfo queryInfo;
    protected Context context;
    protected AdInfo adInfo;
    protected com.unity3d.scar.adapter.common.d errorHandler;

    public ScarAdapter(Context context, AdInfo adInfo, QueryInfo queryInfo, com.unity3d.scar.adapter.common.d errorHandler) {
        this.context = context;
        this.adInfo = adInfo;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    @Override
    public void load(AdListener adListener) {
        // Without query info no request can be built, so loadAd is never reached and the passed
        // listener hears nothing from this path.
        if (queryInfo != null) {
            com.google.android.gms.ads.query.AdInfo queryAdInfo = new com.google.android.gms.ads.query.AdInfo(queryInfo, adInfo.getPlacementId());
            AdRequest request = new AdRequest.Builder()
                    .setAdInfo(queryAdInfo)
                    .build();

            loadAd(adListener, request);
        } else {
            errorHandler.handleError(com.unity3d.scar.adapter.common.c.g(adInfo));
        }

    }

    protected abstract void loadAd(AdListener adListener, AdRequest adRequest);
}
