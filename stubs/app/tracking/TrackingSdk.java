// Stand-in for the install and purchase tracking service (an outside service, not rebuilt here):
// it keeps what it is started with, the activity it is attached to, and hands purchases that a
// test reports to the purchase listener.
package app.tracking;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

import ads.callback.MessageListener;

public class TrackingSdk {
    static Map<String, String> params;
    static boolean firstOpenToday;
    static Activity activity;
    private static MessageListener purchaseListener;

    public static void init(Application application, Map<String, String> extras, boolean firstOpen) {
        params = extras;
        firstOpenToday = firstOpen;
    }

    public static void setPurchaseListener(MessageListener listener) {
        purchaseListener = listener;
    }

    public static void attach(Activity current) {
        activity = current;
    }

    /** A purchase that the tracking service reports. */
    public static void reportPurchase(String id) {
        if (purchaseListener != null) {
            purchaseListener.onEvent(id);
        }
    }
}
