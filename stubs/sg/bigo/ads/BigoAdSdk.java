// Stand-in for the Bigo Ads SDK entry point: there is no ad network here, so initialising keeps the
// config it is given and reports itself ready at once.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    private static AdConfig config;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig adConfig, InitListener listener) {
        config = adConfig;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
