package app.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

/**
 * {@link SignalProvider} requires the {@link QueryInfoGenerationCallback} override in order to notify
 * about results. The {@link SignalCallback} is used for this.
 *
 * SCAR specific signal QueryInfoGenerationCallback
 */
public class SignalCallback extends QueryInfoGenerationCallback {

    /** Placement Id for which 'query info' is being loaded */
    private String placementId;
    /** Read listener of {@link SignalProvider} */
    private SignalListener listener;

    /** New SCAR 'query info' callback (used by {@link SignalProvider}) */
    public SignalCallback(String placementId, SignalListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        // We notify the listener
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // We notify the listener
        listener.onSuccess(placementId, queryInfo.getQuery(), queryInfo);
    }
}
