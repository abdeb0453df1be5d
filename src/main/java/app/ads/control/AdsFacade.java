package app.ads.control;

import android.app.Activity;
import android.os.Build;

import ad.overlay.OverlayManager;

public class AdsFacade {

    private static final AdsFacade instance = new AdsFacade();

    private AdsFacade() {
    }

    public static AdsFacade getInstance() {
        return instance;
    }

    public void showBanner(Activity activity, String id, int yPosition, int margin, int width, int height) {
        OverlayManager.getInstance().show(activity, id, yPosition, margin, width, height);
    }


    public void sendEvent(String callback) {
        OverlayManager.getInstance().dismiss(callback);
    }


    public void addListener(AdEventListener eventBridge) {
        OverlayManager.getInstance().setCallback(eventBridge);
    }

    public void loadAd(String callback) {
        OverlayManager.getInstance().resume(callback);
    }

    public void startTracking(String callback) {
        // Not available below API level 21
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        OverlayManager.getInstance().loadConfig(callback);
    }

    public void hideAd(String callback) {
        OverlayManager.getInstance().pause(callback);
    }
}
