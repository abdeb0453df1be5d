/*
 * Presents the AdQueue singleton as an ad unit. The constructor registers an event handler that
 * re-raises queue events on this unit's listener with the wrapper as the source, marking the unit
 * consumed on close. Readiness, price and showing all depend first on whether the queue has ads.
 */
package ads.adapter2;

import android.content.Context;

import adtypes.AdEventHandler;
import adtypes.AdUnit;
import app.ads4.AdQueue;
import util.xor.XorCodec;

// Forwards AdQueue events to this unit's listener
public class ChainedAdapter extends AdUnit {

    /**
     * Held in a field so the same handler instance is registered with AdQueue.
     */
    private AdEventHandler listener = new AdEventHandler() {
        @Override
        public void onClosed(AdUnit inner) {
            markConsumed();
            if (getListener() != null) {
                getListener().onClosed(ChainedAdapter.this);
            }
        }

        @Override
        public void onLoaded(AdUnit inner) {
            if (getListener() != null) {
                getListener().onLoaded(ChainedAdapter.this);
            }
        }

        @Override
        public void onOpened(AdUnit inner) {
            if (getListener() != null) {
                getListener().onOpened(ChainedAdapter.this);
            }
        }

        @Override
        public void onClicked(AdUnit inner) {
            if (getListener() != null) {
                getListener().onClicked(ChainedAdapter.this);
            }
        }
    };

    public ChainedAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        AdQueue.getInstance().setListener(listener);
    }

    @Override
    public boolean isReady() {
        // All three conditions must hold; if the queue is empty, hasReady and the disabled flag
        // are not consulted.
        return AdQueue.getInstance().hasAds() && AdQueue.getInstance().hasReady() && !isDisabled();
    }

    /**
     * With ads queued the top score is the price; with an empty queue the inherited price is used
     * instead.
     */
    @Override
    public double getPrice() {
        if (AdQueue.getInstance().hasAds()) {
            return AdQueue.getInstance().getTopScore();
        }
        return super.getPrice();
    }

    @Override
    public void show() {
        // Pops the next queued ad only when one exists; with an empty queue show does nothing and
        // raises no event.
        if (AdQueue.getInstance().hasAds()) {
            AdQueue.getInstance().popNext();
        }
    }
}
