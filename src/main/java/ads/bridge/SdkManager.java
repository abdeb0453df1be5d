/*
 * Singleton that relays Activity lifecycle, permission and activity-result callbacks to
 * AppTracker, PermissionHandler and AppState. init must run first: it starts tracking, binds the
 * given AdPrefs to AdConfigStore, stores the activity, sets ready and initializes BannerHost with
 * the supplied container. onResume and onPause toggle AppState's resumed flag and resume or pause
 * the SDKs, and the first onResume also attaches the overlay to the content view. State lives in
 * public mutable fields that callers can read or overwrite directly.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.mediation.BannerHost;
import app.config2.AppState;
import app.device.OverlayManager;
import app.launcher.AppTracker;
import permission.PermissionHandler;
import util.xor.XorCodec;

/**
 * 初始化, 生命周期，广告调用
 * 广告初始化后，存储了 Activity context。
 */
public class SdkManager {

    public interface Callback {
        void onEvent(String event, String data);
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SdkManager instance = new SdkManager();
    public Activity activity = null;
    private boolean overlayAdded = false;
    public boolean ready = false;
    public String placement = "";
    public boolean enabled = false;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onDestroy(Activity activity) {
        // Only billing is paused on destroy; the stored activity reference and the ready flag are
        // left as they are.
        AppTracker.getInstance().pauseBilling(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        PermissionHandler.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
    }

    public void init(Activity activity, AdPrefs adPrefs, ViewGroup viewGroup) {
        AppTracker.getInstance().trackActivityResume();
        AppState.setCurrentActivity(activity);
        AppTracker.getInstance().startSession(activity);


        // The storage delegate is bound before ready is set, so anything that checks ready can
        // already rely on AdConfigStore having its delegate.
        AdConfigStore.getInstance().setDelegate(adPrefs);

        this.activity = activity;
        this.ready = true;



        BannerHost.getInstance().init(activity, viewGroup);
    }

    public void onCreate(Activity activity, Bundle bundle) {
        AppTracker.getInstance().onActivityCreated(activity, bundle);
        AppTracker.getInstance().trackAppStart();
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void onResume(Activity activity) {
        AppTracker.getInstance().trackStepEnd();


        AppState.setResumed(true);
        XorCodec.decode(new byte[]{}, "");
        String screenName = XorCodec.decode(new byte[]{}, "") + activity.getClass().getSimpleName();

        // the overlay is attached to the content view only once
        if (!this.overlayAdded) {
            try {
                // The overlay's parent is the window's content view, found under
                // android.R.id.content in the decor view.
                OverlayManager.getInstance().attachTo(activity, (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set even when attaching threw, so a failed attach is never retried on
            // later resumes.
            this.overlayAdded = true;
        }


        AppTracker.getInstance().resumeSdks(activity);

    }

    public String getPlacement() {
        return this.placement;
    }

    public void onPause(Activity activity) {
        AppState.setResumed(false);
        AppTracker.getInstance().pauseSdks(activity);
    }

    /**
     * Start and stop are accepted but have no effect.
     */
    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
