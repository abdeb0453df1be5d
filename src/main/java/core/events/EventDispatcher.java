/*
 * Process-wide registry that maps integer event types to lists of listeners. subscribe adds a
 * listener under a type once and ignores duplicates. dispatch copies that type's list while
 * holding the map lock, then calls each listener outside the lock in subscription order. Listeners
 * can therefore subscribe during a dispatch without a concurrent-modification error.
 */
package core.events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

    private static EventDispatcher instance;
    /**
     * ArrayMap is not thread-safe, so every access synchronizes on this map.
     */
    final Map<Integer, List<EventListener>> listeners = new ArrayMap();

    protected EventDispatcher() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(int eventType, Object eventData) {
        List<EventListener> listenerList = null;
        // Copy under the lock so listeners can be notified without holding it.
        synchronized (listeners) {
            List<EventListener> origList = listeners.get(eventType);
            if (origList != null) {
                listenerList = new LinkedList<>(origList);
            }
        }
        if (listenerList != null) {
            // A listener subscribed during this loop is not in the copy and is first called on the
            // next dispatch.
            for (EventListener listener : listenerList) {
                listener.onEvent(eventType, eventData);
            }
        }
    }

    public void reset() {
    }

    public void subscribe(EventListener listener, int eventType) {
        List<EventListener> listenerList;
        synchronized (listeners) {
            if (listeners.containsKey(eventType)) {
                listenerList = listeners.get(eventType);
            } else {
                listenerList = new LinkedList<>();
                listeners.put(eventType, listenerList);
            }
            // Duplicates are judged by equals, so subscribing the same listener twice to a type
            // leaves one entry.
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
        }
    }
}
