/*
 * Requests ad query signals for a placement. collectSignal builds a default AdRequest, picks the
 * interstitial or rewarded format, and calls QueryInfo.generate. The result goes through
 * SignalCallback to a SignalDispatcher, which wraps the adapter callback, the shared queue and the
 * done callback. A request without a placement is reported as an error instead.
 */
package app.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signals.SignalBase;
import signals.SignalDispatcher;
import signals.SignalDoneCallback;
import signals.SignalQueue;
import signals.SignalSource;

public class SignalProvider extends SignalBase implements SignalSource {

    private SignalQueue<QueryInfo> queue;

    public SignalProvider(SignalQueue<QueryInfo> queue) {
        this.queue = queue;
    }


    @Override
    public void collectSignalNoPlacement(Context context, boolean isInterstitial, com.unity3d.scar.adapter.common.b adapterCallback, SignalDoneCallback signalDoneCallback) {
        reportError("GMA v1920 - SCAR signal retrieval required a placementId", adapterCallback, signalDoneCallback);
    }

    @Override
    public void collectSignal(Context context, String placementId, boolean isInterstitial, com.unity3d.scar.adapter.common.b adapterCallback, SignalDoneCallback signalDoneCallback) {

        AdRequest adRequest = new AdRequest.Builder().build();

        final AdFormat adFormat;
        // Any request that is not interstitial is generated as rewarded.
        if (isInterstitial) {
            adFormat = AdFormat.INTERSTITIAL;
        } else {
            adFormat = AdFormat.REWARDED;
        }

        QueryInfo.generate(context, adFormat, adRequest, new SignalCallback(placementId,
                new SignalDispatcher<>(adapterCallback, queue, signalDoneCallback)));
    }
}
