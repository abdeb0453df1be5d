/*
 * Forwards overlay show, dismiss, pause, resume, listener and config calls from one shared
 * instance to the OverlayManager singleton, keeping no state of its own.
 */
package app.ads.control;

import android.app.Activity;
import android.os.Build;

import ad.overlay.OverlayManager;

public class AdsFacade {

    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this same
     * object.
     */
    private static final AdsFacade instance = new AdsFacade();

    private AdsFacade() {
    }

    public static AdsFacade getInstance() {
        return instance;
    }

    public void showOverlay(Activity activity, String appId, int width, int height, int x, int y) {
        OverlayManager.getInstance().show(activity, appId, width, height, x, y);
    }


    public void dismissOverlay(String appId) {
        OverlayManager.getInstance().dismiss(appId);
    }


    public void setListener(AdEventListener listener) {
        OverlayManager.getInstance().setCallback(listener);
    }

    public void resumeOverlay(String appId) {
        OverlayManager.getInstance().resume(appId);
    }

    /**
     * Below API 21 the config is dropped without any signal to the caller that it was ignored.
     */
    public void loadConfig(String config) {
        // Not available below API level 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        OverlayManager.getInstance().loadConfig(config);
    }

    public void pauseOverlay(String appId) {
        OverlayManager.getInstance().pause(appId);
    }
}
