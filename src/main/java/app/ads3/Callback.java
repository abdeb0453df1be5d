/*
 * Declares a one-method callback that receives a single String result.
 */
package app.ads3;

public interface Callback {
    void onEvent(String result);
}
