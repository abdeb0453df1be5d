/*
 * Callback with one method receiving a message string.
 */
package ads.callback;

public interface MessageListener {
    void onEvent(String msg);
}
