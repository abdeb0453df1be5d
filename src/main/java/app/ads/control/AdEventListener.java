/*
 * Callback for overlay ad events, each delivering one string payload.
 */
package app.ads.control;

public interface AdEventListener {
    void notifyShown(String payload);

    void notifyConfirmed(String payload);

    void notifyClicked(String payload);

    void notifyCancelled(String payload);
}
