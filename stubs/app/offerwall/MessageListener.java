// Stand-in for the offerwall ad service's message listener (an ad service, not rebuilt here).
package app.offerwall;

public interface MessageListener {
    void onMessage(String message);
}
