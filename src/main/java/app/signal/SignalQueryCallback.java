/*
 * Adapts the Google Mobile Ads query-info callback to a SignalListener, attaching the ad unit id
 * it was built with on success.
 */
package app.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

public class SignalQueryCallback extends QueryInfoGenerationCallback {

    private String adUnitId;
    private SignalListener callback;

    public SignalQueryCallback(String unitId, SignalListener signalCallback) {
        adUnitId = unitId;
        callback = signalCallback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // The listener gets the unit id, the query string and the full QueryInfo, while failures
        // pass only the error text.
        callback.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);

    }
}
