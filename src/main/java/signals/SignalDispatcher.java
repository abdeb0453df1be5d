package signals;

import com.unity3d.scar.adapter.common.b;

/** Stores a generated signal's query info for its placement, passes the signal or the failure on, and ends the collection. */
public class SignalDispatcher<T> implements SignalListener {
    private final b adapterCallback;
    private final SignalQueue<T> queue;
    private final SignalDoneCallback doneCallback;

    public SignalDispatcher(b adapterCallback, SignalQueue<T> queue, SignalDoneCallback doneCallback) {
        this.adapterCallback = adapterCallback;
        this.queue = queue;
        this.doneCallback = doneCallback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String placementId, String signal, Object info) {
        queue.put(placementId, (T) info);
        adapterCallback.onSignalsCollected(signal);
        doneCallback.onSignalDone();
    }

    @Override
    public void onFailure(String error) {
        adapterCallback.onSignalsCollectionFailed(error);
        doneCallback.onSignalDone();
    }
}
