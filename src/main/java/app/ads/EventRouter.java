/*
 * Subscribes to server messages on the event bus and hands each message's data, as text, to the
 * offer manager.
 */
package app.ads;

import core.events.EventDispatcher;
import core.events.EventListener;

/** Routes the messages that the event bus dispatches to the offer manager. */
public class EventRouter implements EventListener {
    static final int SERVER_MESSAGE = 1;
    private static final EventRouter instance = new EventRouter();

    public static EventRouter getInstance() {
        return instance;
    }

    public void register() {
        EventDispatcher.getInstance().subscribe(this, SERVER_MESSAGE);
    }

    @Override
    public void onEvent(int eventType, Object eventData) {
        // String.valueOf turns a null payload into the text "null" rather than failing.
        OfferManager.getInstance().onMessage(String.valueOf(eventData));
    }
}
