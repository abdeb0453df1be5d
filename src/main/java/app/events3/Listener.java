/*
 * Gets each notified result through onResult, and onDone when the event finishes.
 */
package app.events3;

public interface Listener {
    void onDone();
    void onResult(int code, String message);

}
