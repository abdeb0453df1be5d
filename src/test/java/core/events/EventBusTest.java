/*
 * Tests two small event hubs. EventDispatcher delivers by integer type to the listeners subscribed
 * to that type. The EventRegistry singleton calls the listeners of a string key until
 * finishListeners is called for that key.
 */
package core.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.events3.EventRegistry;
import app.events3.Listener;

public class EventBusTest {
    @Test
    public void dispatcherDeliversToSubscribersOfTheTypeOnlyAndOnce() {
        List<String> seen = new ArrayList<>();
        EventListener listener = (type, data) -> seen.add(type + ":" + data);
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.subscribe(listener, 1);
        // Subscribing the same listener twice to type 1 still gives a single delivery.
        dispatcher.subscribe(listener, 1);
        dispatcher.subscribe((type, data) -> seen.add("other"), 2);

        dispatcher.dispatch(1, "loaded");
        // A type no one subscribed to is dropped without error, and the listener for type 2 never
        // sees type 1.
        dispatcher.dispatch(3, "nobody");

        assertEquals(List.of("1:loaded"), seen);
    }

    @Test
    public void registryCallsBackTheListenersOfAKeyAndFinishClearsThem() {
        List<String> seen = new ArrayList<>();
        Listener listener = new Listener() {
            @Override
            public void onDone() {
                seen.add("done");
            }

            @Override
            public void onResult(int code, String message) {
                seen.add(code + ":" + message);
            }
        };
        EventRegistry registry = EventRegistry.getInstance();
        registry.addListener("splash", listener);
        registry.notifyListeners("splash", 2, "loaded");
        // No listener was added under reward, so this notify reaches nobody.
        registry.notifyListeners("reward", 3, "other key");
        // Finishing calls onDone and stops further delivery, so the later notify for splash adds
        // nothing.
        registry.finishListeners("splash");
        registry.notifyListeners("splash", 4, "after finish");

        assertEquals(List.of("2:loaded", "done"), seen);
    }
}
