/*
 * Times named events and forwards tracking calls to PublishSdk. start records the current
 * wall-clock time for an id in a shared map. stop, or elapsedTime, later reads and removes that
 * entry, computes the elapsed milliseconds and may report them as a timed event. All map access is
 * synchronized on the map itself. The remaining methods pass events, values, parameters, durations
 * and errors straight through to the SDK.
 */
package app.publish;

import android.content.Context;
import android.util.Log;

import util.xor.XorCodec;

import com.miterix.fyber.common.publish.PublishSdk;

import java.util.HashMap;
import java.util.Map;

public class EventTimer {
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static long stop(Context context, String id, int maxSeconds) {
        try {
            synchronized (startTimes) {
                Long start = startTimes.get(id);
                if (start != null) {
                    int elapsed = (int) (System.currentTimeMillis() - start);
                    // Only durations below the limit (in seconds) are reported
                    if (elapsed > 0 && elapsed / 1000 < maxSeconds) {
                        EventTimer.reportDuration(context, id, null, elapsed);
                    }
                    // The entry is removed whether or not it was reported, so a second stop for
                    // the same id returns 0.
                    startTimes.remove(id);
                    return elapsed;
                }
            }
        } catch (Exception ignored) {}
        // An id that was never started, and any exception, both yield 0.
        return 0L;
    }

    public static void trackEvent(Context context, String event) {
        PublishSdk.trackEvent(context, event);
    }

    public static void trackValue(Context context, String event, String value) {
        PublishSdk.trackEventWithValue(context, event, value);
    }

    public static void trackWithParams(Context context, String event, Map<String, String> params) {
        PublishSdk.trackEventWithParams(context, event, params);
    }

    public static void reportDuration(Context context, String event, Map<String, String> params, int duration) {
        PublishSdk.trackTimedEvent(context, event, params, duration);
    }

    public static void reportIfInRange(Context context, String event, Map<String, String> params, int duration, int maxDuration) {
        // Both bounds are exclusive: a duration of 0, or one exactly equal to maxDuration, is
        // logged instead of tracked.
        if (duration > 0 && duration < maxDuration) {
            PublishSdk.trackTimedEvent(context, event, params, duration);
        } else {
            Log.e(XorCodec.decode(new byte[]{}, ""),
                    XorCodec.decode(new byte[]{}, "") + event
                    + XorCodec.decode(new byte[]{}, "") + duration);
        }
    }

    public static void reportError(Context context, Throwable error) {
        PublishSdk.reportError(context, error);
    }

    public static void start(Context context, String id) {
        synchronized (startTimes) {
            startTimes.put(id, System.currentTimeMillis());
        }
    }

    public static void reportError(Context context, String message) {
        PublishSdk.reportError(context, message);
    }

    public static long elapsedTime(Context context, String id) {
        // 2147483 is Integer.MAX_VALUE (2147483647) divided by 1000, so almost any positive
        // elapsed value passes the limit and is reported.
        return EventTimer.stop(context, id, 2147483);
    }
}
