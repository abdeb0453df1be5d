// Stand-in for the fallback-ad SDK behind ads.adapter2.CompositeAdapter (the code does not name
// it): its ad is loaded at once, a show opens and closes it at once, and the next loads at once.
package fallbackad;

import android.app.Activity;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.config2.AppState;

public class FallbackAds {
    private static WaterfallListener listener;
    private static boolean ready = true;

    private static final WaterfallAd AD = new WaterfallAd(null, "") {
        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show(Activity activity, String placement) {
            FallbackAds.show(activity, placement);
        }
    };

    public static void setListener(WaterfallListener waterfallListener) {
        listener = waterfallListener;
    }

    public static boolean isReady(String placement) {
        return ready;
    }

    public static void show(Activity activity, String placement) {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onOpened(AD);
            listener.onClosed(AD);
        }
        AppState.getMainHandler().post(() -> {
            ready = true;
            if (listener != null) {
                listener.onLoaded(AD);
            }
        });
    }
}
