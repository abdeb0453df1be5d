package signals;

/** Told when one signal collection has finished, whether it gave a signal or failed. */
public interface SignalDoneCallback {
    void onSignalDone();
}
