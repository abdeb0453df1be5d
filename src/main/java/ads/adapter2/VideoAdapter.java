/*
 * Presents the SessionManager singleton as an ad unit. Its readiness and showing depend on whether
 * SessionManager has pending items, and its price comes from the manager's maximum score. An event
 * handler registered in the constructor re-raises loaded, opened, clicked and closed events on
 * this unit's listener with the wrapper as the source.
 */
package ads.adapter2;

import android.content.Context;

import adtypes.AdEventHandler;
import adtypes.AdUnit;
import app.ads4.SessionManager;
import util.xor.XorCodec;

// Forwards SessionManager events to this unit's listener
public class VideoAdapter extends AdUnit {

    /**
     * Held in a field so registerListener passes this one instance to SessionManager.
     */
    private AdEventHandler listener = new AdEventHandler() {
        @Override
        public void onClosed(AdUnit inner) {
            if (getListener() != null) {
                getListener().onClosed(VideoAdapter.this);
            }
        }

        @Override
        public void onLoaded(AdUnit inner) {
            if (getListener() != null) {
                getListener().onLoaded(VideoAdapter.this);
            }
        }

        @Override
        public void onOpened(AdUnit inner) {
            if (getListener() != null) {
                getListener().onOpened(VideoAdapter.this);
            }
        }

        @Override
        public void onClicked(AdUnit inner) {
            if (getListener() != null) {
                getListener().onClicked(VideoAdapter.this);
            }
        }
    };

    public VideoAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        registerListener();
    }

    private void registerListener() {
        SessionManager.getInstance().setCallback(listener);
    }
    
    @Override
    public boolean isReady() {
        // With nothing pending the unit is never ready, and hasReady is not asked.
        if (SessionManager.getInstance().hasPending()) {
            return SessionManager.getInstance().hasReady();
        }
        return false;
    }

    @Override
    public double getPrice() {
        // The maximum score is returned even when nothing is pending.
        return SessionManager.getInstance().maxScore();
    }

    @Override
    public void show() {
        // Consumes the top item only when something is pending; otherwise show does nothing and
        // raises no event.
        if (SessionManager.getInstance().hasPending()) {
            SessionManager.getInstance().consumeTop();
        }
    }
}
