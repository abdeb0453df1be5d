package signals;

/** Hears the result of one signal generation. */
public interface SignalListener {
    void onSuccess(String placementId, String signal, Object info);

    void onFailure(String error);
}
