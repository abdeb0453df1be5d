/*
 * Presents the UnitFallback singleton as an ad unit whose readiness, price, network name and
 * showing all come from it. The constructor registers a listener that re-raises opened, clicked
 * and closed events on this unit's listener with the wrapper as the source, and marks the unit
 * consumed on close. Setting an option updates both UnitFallback and the AppOpenAd singleton.
 */
package ads.adapter2;

import android.content.Context;

import adtypes.AdUnit;
import app.ads3.AdEventListener;
import app.ads3.AppOpenAd;
import app.ads3.UnitFallback;
import util.xor.XorCodec;

public class NativeAdapter extends AdUnit {

    public NativeAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        UnitFallback.getInstance().setListener(new AdEventListener() {
            // Load results and failures are received but not passed on; only opened, clicked and
            // closed reach the outer listener.
            @Override
            public void onLoaded(String placement) {

            }

            @Override
            public void onLoadFailed(String placement) {

            }

            @Override
            public void onShowFailed(String placement) {

            }

            @Override
            public void onOpened(String placement) {
                if (getListener() != null) {
                    getListener().onOpened(NativeAdapter.this);
                }
            }

            @Override
            public void onClicked(String placement) {
                if (getListener() != null) {
                    getListener().onClicked(NativeAdapter.this);
                }
            }

            @Override
            public void onClosed(String placement) {
                // Consumed state is set before the listener is notified.
                markConsumed();
                if (getListener() != null) {
                    getListener().onClosed(NativeAdapter.this);
                }
            }
        });
    }
    
    @Override
    public void setOption(int option) {
        // The same option value goes to UnitFallback and, as its enabled setting, to AppOpenAd, so
        // one call changes both.
        UnitFallback.getInstance().setOption(option);
        AppOpenAd.getInstance().setEnabled(option);
    }
    
    @Override
    public boolean isReady() {
        return UnitFallback.getInstance().isReady();
    }

    @Override
    public double getPrice() {
        return UnitFallback.getInstance().getPrice();
    }
    
    @Override
    public void show() {
        UnitFallback.getInstance().show();
    }
    
    public String getAdNetwork() {
        return UnitFallback.getInstance().getNetworkName();
    }
}
