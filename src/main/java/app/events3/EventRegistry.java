/*
 * Keeps one process-wide map from an event name to its listeners. Callers register with
 * addListener, deliver results with notifyListeners, and end an event with finishListeners, which
 * calls onDone on each listener and then empties that event's list. Both notify and finish loop
 * over a copy of the list, so a listener may add or remove listeners during its callback without
 * breaking the loop.
 */
package app.events3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRegistry {
    private static EventRegistry instance;
    private Map<String, List<Listener>> listeners = new HashMap<>();

    private EventRegistry() {
    }

    /**
     * The instance is created on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static EventRegistry getInstance() {
        if (instance == null) {
            synchronized (EventRegistry.class) {
                if (instance == null) {
                    instance = new EventRegistry();
                }
            }
        }
        return instance;
    }

    public void clearListeners(String event) {
        List<Listener> currentList = listeners.get(event);
        if (currentList != null) {
            currentList.clear();
        }
        // Puts the emptied list back under its key. For an unknown event this stores null, which
        // every other method reads the same as having no listeners.
        listeners.put(event, currentList);
    }

    public void notifyListeners(String event, int code, String message) {
        List<Listener> currentList = listeners.get(event);
        if (currentList != null && currentList.size() > 0) {
            for (Listener l : new ArrayList<>(currentList)) {
                l.onResult(code, message);
            }
        }
    }

    public void addListener(String eventType, Listener listener) {
        List<Listener> currentList = listeners.get(eventType);
        if (currentList == null) {
            currentList = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is called twice for each event.
        currentList.add(listener);
        listeners.put(eventType, currentList);
    }

    public void finishListeners(String event) {
        List<Listener> currentList = listeners.get(event);
        if (currentList != null && currentList.size() > 0) {
            for (Listener l : new ArrayList<>(currentList)) {
                l.onDone();
            }
            // The list object stays mapped after clearing, so later addListener calls reuse it.
            this.clearListeners(event);
        }
    }

    public void removeListener(String eventType, Listener listener) {
        List<Listener> currentList = listeners.get(eventType);
        if (currentList != null) {
            currentList.remove(listener);
        }
        listeners.put(eventType, currentList);
    }
}
