package ads2;

import android.app.Application;
import android.text.format.DateUtils;

import com.miterix.fyber.common.adjust.AdjustSdk;

import app.config2.AppState;
import app.device.AppUtils;

/**
 * Reports to Adjust that the player came back on a later day. A return that can't be sent yet
 * (Adjust has no token for the event before the remote config maps it) stays pending until
 * sendAdjustReturnEvent is called again.
 */
public class ReturnVisitTracker {
    static final String RETURN_EVENT = "return_visit";
    private static final String LAST_DAY_KEY = "return_visit_last_day";
    private static final String PENDING_KEY = "return_visit_pending";
    private static final ReturnVisitTracker instance = new ReturnVisitTracker();

    public static ReturnVisitTracker getInstance() {
        return instance;
    }

    private static long today() {
        return System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
    }

    /** Records the day of the first visit. */
    public void initAnalytics() {
        Application app = AppState.getApplication();
        if (AppUtils.getLong(app, LAST_DAY_KEY, -1L) < 0) {
            AppUtils.putLong(app, LAST_DAY_KEY, today());
        }
    }

    /** A visit: one on a later day than the last is a return, which is sent. */
    public void onAppStart() {
        Application app = AppState.getApplication();
        long lastDay = AppUtils.getLong(app, LAST_DAY_KEY, -1L);
        if (lastDay >= 0 && today() > lastDay) {
            AppUtils.putBoolean(app, PENDING_KEY, true);
        }
        AppUtils.putLong(app, LAST_DAY_KEY, today());
        sendAdjustReturnEvent();
    }

    public void sendAdjustReturnEvent() {
        Application app = AppState.getApplication();
        if (AppUtils.getBoolean(app, PENDING_KEY, false) && AdjustSdk.trackEvent(RETURN_EVENT)) {
            AppUtils.putBoolean(app, PENDING_KEY, false);
        }
    }
}
