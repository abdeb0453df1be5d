package app.session2;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's connection to the game server. No game server is part of this program: messages
 * wait in the outbox, and stop drops the connection and what waits in it.
 */
public class SocketClient {
    private static final SocketClient instance = new SocketClient();
    private final List<String> outbox = new ArrayList<>();

    public static SocketClient getInstance() {
        return instance;
    }

    public synchronized void send(String route, String body) {
        outbox.add(route + ":" + body);
    }

    public synchronized void stop() {
        outbox.clear();
    }
}
