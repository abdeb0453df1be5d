package signals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the generated query info of each placement until its ad is loaded with it. */
public class SignalQueue<T> {
    private final Map<String, T> items = new ConcurrentHashMap<>();

    public void put(String placementId, T item) {
        items.put(placementId, item);
    }

    public T get(String placementId) {
        return items.get(placementId);
    }
}
