/*
 * Static entry points that hand ad requests to SdkFacade, always running the actual show call
 * inside a Runnable posted to AppState's main handler, so callers on any thread get the work done
 * there later. showAd and showVideoAd forward unconditionally. showAdIfReady decides inside the
 * posted task, so its checks run on the main thread at execution time rather than when it is
 * called. tryShowAd checks readiness synchronously so it can report the result to its caller
 * before the show is queued.
 */
package ads.bridge;

import android.app.Activity;

import ads2.AdManager;
import app.config2.AppState;
import app.device.AppUtils;
import app.facade.SdkFacade;
import app.launcher.AppTracker;
import util.xor.XorCodec;

import java.util.Date;

public class AdLauncher {

    private static String logPrefix = XorCodec.decode(new byte[]{}, "");

    public static void showAd(final Activity activity, final int type) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                SdkFacade.getInstance().showUnitAd(activity, type);
            }
        });
    }

    public static void showAdIfReady(final Activity activity, final String placement) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                // The interstitial is dropped whenever AppUtils.randomChance with the tracker's
                // ratio returns false; no retry is scheduled.
                if (!AppUtils.randomChance(AppTracker.getInstance().getRatio())) {
                    XorCodec.decode(new byte[]{}, "");
                    return;
                }
                // The timeout scale is multiplied by 1000 to compare it with a gap measured in
                // milliseconds from Date.getTime(). With a scale of 30 and the last ad 12 seconds
                // ago, 12000 < 30000.0, so nothing is shown.
                if (new Date().getTime() - AdManager.getInstance().getLastAdTimestamp() < AppTracker.getInstance().getTimeoutScale() * 1000.0f) {
                    XorCodec.decode(new byte[]{}, "");
                    return;
                }
                SdkFacade.getInstance().showInterstitial(activity, placement);
            }
        });
    }

    public static void showVideoAd(final Activity activity, final String placement) {
        XorCodec.decode(new byte[]{}, "");
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                SdkFacade.getInstance().showAd(activity, placement);
            }
        });
    }

    public static boolean tryShowAd(final Activity activity, final String placement) {
        XorCodec.decode(new byte[]{}, "");
        // The event is logged even when the ad turns out not to be ready.
        SdkFacade.getInstance().logAdEvent(placement);
        // A false return means nothing was posted; true only means the show was queued, not that
        // it has run yet.
        if (!SdkFacade.getInstance().isAdReady(placement)) {
            return false;
        }
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                SdkFacade.getInstance().showAd(activity, placement);
            }
        });
        return true;
    }
}
