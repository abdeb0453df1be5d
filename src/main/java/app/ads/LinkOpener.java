/*
 * Passes an opened offer link to the listener that was set last; the link itself is not kept.
 */
package app.ads;

import app.offerwall.MessageListener;

/** Tells the game's listener which offer link was opened. */
public class LinkOpener {
    private static final LinkOpener instance = new LinkOpener();
    private MessageListener listener;

    public static LinkOpener getInstance() {
        return instance;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void open(String link) {
        // With no listener set, the link is dropped and the call does nothing.
        if (listener != null) {
            listener.onMessage(link);
        }
    }
}
