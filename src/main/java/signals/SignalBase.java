package signals;

import com.unity3d.scar.adapter.common.b;

/** Base of the SCAR signal collectors: a collection that can't run reports why and ends. */
public abstract class SignalBase {
    protected void reportError(String message, b adapterCallback, SignalDoneCallback callback) {
        adapterCallback.onSignalsCollectionFailed(message);
        callback.onSignalDone();
    }
}
