// Stand-in for the direct-ad SDK behind ads.adapter2.DirectAdapter (the code does not name it): its
// ad is loaded at once, a show opens and closes it at once, and the next ad loads at once after.
package directad;

import android.app.Activity;

import adtypes.AdListener;
import adtypes.BidAd;
import app.config2.AppState;

public class DirectAds {
    private static AdListener listener;
    private static boolean ready = true;

    private static final BidAd AD = new BidAd(null, "") {
        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show(Activity activity, String placement) {
            DirectAds.show(activity, placement);
        }
    };

    public static void setListener(AdListener adListener) {
        listener = adListener;
    }

    public static boolean isReady(String placement) {
        return ready;
    }

    public static double getPrice() {
        return AD.getPrice();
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
