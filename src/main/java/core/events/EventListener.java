/*
 * Callback that receives each dispatched event's type and its untyped data.
 */
package core.events;

public interface EventListener {
    void onEvent(int eventType, Object eventData);
}
