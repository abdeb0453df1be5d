/*
 * Measures ms since start on the monotonic boot clock, so changes to the wall clock don't shift
 * it.
 */
package app.ads;

import android.os.SystemClock;

/** Time since the client's clock was started, in ms. */
public class ServerClock {
    private static final ServerClock instance = new ServerClock();
    private long startedAt = -1;

    public static ServerClock getInstance() {
        return instance;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public long getElapsed() {
        // Reads 0 until start is first called; calling start again restarts the count.
        return startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt;
    }
}
