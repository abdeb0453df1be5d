/*
 * Wraps the WaterfallFallback singleton as a waterfall ad unit whose readiness, price, network
 * name and showing come from that singleton. The constructor registers an event listener whose
 * callbacks update this unit's placement or loaded state and then notify its own listener with the
 * wrapper as the source. Load and show failures are received but not passed on.
 */
package ads.adapter2;

import android.app.Activity;
import android.content.Context;

import adtypes.WaterfallAd;
import app.ads3.AdEventListener;
import app.ads3.WaterfallFallback;
import util.xor.XorCodec;

// Forwards WaterfallFallback events to this unit's listener
public class AltBannerAdapter extends WaterfallAd {

    public AltBannerAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        WaterfallFallback.getInstance().setListener(new AdEventListener() {
            @Override
            public void onLoaded(String placement) {
                // The base load() runs before the listener is told, so a listener reacting to
                // onLoaded sees the unit already loaded.
                load();
                if (getListener() != null) {
                    getListener().onLoaded(AltBannerAdapter.this);
                }
            }

            // Load failures, and show failures below, end here: nothing is forwarded, so the outer
            // listener gets no failure callback from this adapter.
            @Override
            public void onLoadFailed(String placement) {

            }

            @Override
            public void onShowFailed(String placement) {

            }

            @Override
            public void onOpened(String placement) {
                // Placement reported by the event overwrites the placement recorded by show, so
                // the unit reflects what WaterfallFallback actually opened.
                setPlacement(placement);
                if (getListener() != null) {
                    getListener().onOpened(AltBannerAdapter.this);
                }
            }

            @Override
            public void onClicked(String placement) {
                setPlacement(placement);
                if (getListener() != null) {
                    getListener().onClicked(AltBannerAdapter.this);
                }
            }

            @Override
            public void onClosed(String placement) {
                setPlacement(placement);
                // Consumed state is set before the listener is notified of the close.
                markConsumed();
                if (getListener() != null) {
                    getListener().onClosed(AltBannerAdapter.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // The disabled check comes first and short-circuits, so a disabled unit reports not ready
        // without querying WaterfallFallback.
        return !isDisabled() && WaterfallFallback.getInstance().isReady("");
    }

    @Override
    public void show(Activity act, String placement) {
        setPlacement(placement);
        WaterfallFallback.getInstance().show(act, placement);
    }

    @Override
    public double getPrice() {
        return WaterfallFallback.getInstance().getPrice();
    }

    /**
     * Reads the network name live from WaterfallFallback each call rather than from this unit's
     * stored name.
     */
    public String getAdNetwork() {
        return WaterfallFallback.getInstance().getNetworkName();
    }
}
