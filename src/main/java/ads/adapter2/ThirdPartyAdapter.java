/*
 * Presents the AppOpenAd singleton as a showable unit whose readiness and showing come from it.
 * The constructor sets its identifiers, registers an event listener and reads its priority from
 * stored preferences. Opened, clicked and closed events are re-raised on this unit's listener with
 * the wrapper as the source, and a close also calls finish().
 */
package ads.adapter2;

import android.content.Context;

import adtypes.ShowableAd;
import app.ads3.AdEventListener;
import app.ads3.AppOpenAd;
import app.device.AppUtils;
import util.xor.XorCodec;

// Forwards AppOpenAd events to this unit's listener
public class ThirdPartyAdapter extends ShowableAd {

    public ThirdPartyAdapter(Context context, String placement) {
        super(context, placement);
        setNetworkName(XorCodec.decode(new byte[]{}, ""));
        setUnitId(XorCodec.decode(new byte[]{}, ""));
        registerCallback();
        // Priority comes from preferences under this unit's prefs key, defaulting to 0 when
        // nothing is stored.
        setPriority(AppUtils.getInt(context, getPrefsKey(), 0));
    }
    
    private void registerCallback() {
        AppOpenAd.getInstance().setEventListener(new AdEventListener() {
            // Load and failure events are not forwarded; the listener learns of this ad only once
            // it opens.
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
                    getListener().onOpened(ThirdPartyAdapter.this);
                }
            }

            @Override
            public void onClicked(String placement) {
                if (getListener() != null) {
                    getListener().onClicked(ThirdPartyAdapter.this);
                }
            }

            @Override
            public void onClosed(String placement) {
                if (getListener() != null) {
                    getListener().onClosed(ThirdPartyAdapter.this);
                }
                // finish() runs after the listener is notified of the close.
                finish();
            }
        });
    }

    @Override
    public boolean isReady() {
        return AppOpenAd.getInstance().isReady();
    }
    
    @Override
    public void show() {
        // Shows without checking isReady; the check is left to AppOpenAd or the caller.
        AppOpenAd.getInstance().showAd();
    }
}
