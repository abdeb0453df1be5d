package app.ads;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.session2.SocketClient;

/**
 * The client's requests to the game server (offers, config, status, data) and the messages that
 * come back. Requests go out through the socket client; the last message is kept.
 */
public class OfferManager {
    private static final OfferManager instance = new OfferManager();
    private String lastMessage;
    private String tag;

    public static OfferManager getInstance() {
        return instance;
    }

    public void init() {
        lastMessage = null;
    }

    public void onMessage(String message) {
        lastMessage = message;
    }

    public void refresh(String tag) {
        this.tag = tag;
        requestOffers();
    }

    public void requestOffers() {
        SocketClient.getInstance().send("offers", tag == null ? "" : tag);
    }

    public void requestConfig(List<Integer> whiteList) {
        SocketClient.getInstance().send("config", String.valueOf(whiteList));
    }

    public void requestStatus(int action, String message) {
        SocketClient.getInstance().send("status", action + ":" + message);
    }

    public void requestWithParams(int method, Map<String, String> params) {
        SocketClient.getInstance().send("data", method + ":" + new JSONObject(params));
    }
}
