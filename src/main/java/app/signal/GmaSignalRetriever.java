/*
 * Produces Google Mobile Ads query-info signals for a placement. collectSignal generates a
 * QueryInfo for either the interstitial or the rewarded format and routes the result through
 * SignalQueryCallback into a new SignalDispatcher, which also receives the shared queue and the
 * completion callback. The variant without a placement only reports an error.
 */
package app.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signals.SignalBase;
import signals.SignalDispatcher;
import signals.SignalDoneCallback;
import signals.SignalQueue;
import signals.SignalSource;

public class GmaSignalRetriever extends SignalBase implements SignalSource {

    /**
     * Shared queue handed to every dispatcher this retriever creates.
     */
    private SignalQueue<QueryInfo> queryInfoSink;

    public GmaSignalRetriever(SignalQueue<QueryInfo> queue) {
        queryInfoSink = queue;
    }

    @Override
    public void collectSignalNoPlacement(Context context, boolean isInterstitial, com.unity3d.scar.adapter.common.b loadCallback, SignalDoneCallback callback) {
        reportError("GMA v2000 - SCAR signal retrieval without a placementId not relevant", loadCallback, callback);
    }

    @Override
    public void collectSignal(Context context, String placementId, boolean isInterstitial, com.unity3d.scar.adapter.common.b adapterCallback, SignalDoneCallback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // isInterstitial false selects the rewarded format; no other formats are requested.
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new
                SignalQueryCallback(placementId, new SignalDispatcher<>(adapterCallback, queryInfoSink, callback)));
    }
}
