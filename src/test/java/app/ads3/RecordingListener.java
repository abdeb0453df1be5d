/*
 * Collects each event as a string in arrival order, adding the placement only for opens, rewards
 * and closes, so tests can compare whole sequences.
 */
package app.ads3;

import java.util.ArrayList;
import java.util.List;

/** Records the events a MAX manager sends, under the names its implementers receive them. */
class RecordingListener implements AdEventListener {
    /**
     * Filled in callback order and never cleared; a test reads it after each step.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void onLoaded(String placement) {
        events.add("loaded");
    }

    @Override
    public void onFailed(String placement) {
        events.add("failed");
    }

    @Override
    public void onOpened(String placement) {
        events.add("opened " + placement);
    }

    @Override
    public void onClicked(String placement) {
        events.add("clicked");
    }

    @Override
    public void onRewarded(String placement) {
        events.add("rewarded " + placement);
    }

    @Override
    public void onClosed(String placement) {
        events.add("closed " + placement);
    }
}
