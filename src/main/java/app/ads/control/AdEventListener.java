package app.ads.control;

public interface AdEventListener {
    void notifyLoaded(String callback);

    void notifyFailed(String callback);

    void notifyClosed(String callback);

    void notifyShown(String callback);
}
