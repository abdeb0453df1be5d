/*
 * One Runnable on the main handler checks the session every INTERVAL_MS and posts itself again, so
 * after start the check keeps repeating.
 */
package app.session2;

import app.config2.AppState;

/** Starts the session again every half minute while it is idle or paused. */
public class ReconnectScheduler {
    static final long INTERVAL_MS = 30_000L;
    private static final ReconnectScheduler instance = new ReconnectScheduler();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (SessionManager.getInstance().isIdleOrPaused()) {
                SessionManager.getInstance().start();
            }
            AppState.getMainHandler().postDelayed(this, INTERVAL_MS);
        }
    };

    public static ReconnectScheduler getInstance() {
        return instance;
    }

    public void start() {
        // Removing first keeps a repeated start from running two loops, and restarts the 30-second
        // wait.
        AppState.getMainHandler().removeCallbacks(check);
        AppState.getMainHandler().postDelayed(check, INTERVAL_MS);
    }
}
