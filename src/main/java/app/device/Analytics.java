/*
 * Static helpers that forward events, errors and timings to PublishSdk, plus a timer keyed by
 * event name. startTimer stores the current time under a key in a shared map. stopTimer reads and
 * removes that entry, reports the elapsed milliseconds as a timed event when they are under the
 * limit, and returns them. Access to the map is synchronized on the map, so timers can start and
 * stop on different threads.
 */
package app.device;

import android.content.Context;

import com.miterix.fyber.common.publish.PublishSdk;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    /**
     * An entry exists only between startTimer and the matching stopTimer for that key.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    // Returns the elapsed milliseconds since startTimer; reports it when under the given seconds.
    public static long stopTimer(Context context, String eventKey, int maxSeconds) {
        // Stays 0 when no timer was started for the key or when anything inside throws.
        long duration = 0;

        try {
            synchronized (startTimes) {
                Long startTime = startTimes.get(eventKey);

                if (startTime != null) {
                    // The difference is cast to int, so spans beyond Integer.MAX_VALUE
                    // milliseconds wrap around.
                    int elapsed = (int)(System.currentTimeMillis() - startTime);

                    // Integer division truncates: with maxSeconds 5, an elapsed 4500 ms gives 4
                    // and is reported, while 5200 ms gives 5 and is not.
                    if ((elapsed > 0) && (((elapsed / 1000) < maxSeconds))) {
                        trackTimedEvent(context, eventKey, null, elapsed);
                    }
                    // The entry is removed even when nothing was reported, so a second stopTimer
                    // for the key returns 0.
                    startTimes.remove(eventKey);
                    duration =  elapsed;
                }
            }
        } catch (Exception e) {
        }
        return duration;
    }

    public static long stopTimerDefault(Context context, String eventKey) {
        // With this limit, any positive elapsed time below 2,147,483,000 ms passes the check and
        // is reported.
        return stopTimer(context, eventKey, 2147483);
    }

    public static void trackEvent(Context context, String eventKey) {
        PublishSdk.trackEvent(context, eventKey);
    }

    public static void trackEventWithValue(Context context, String eventKey, String eventValue) {
        PublishSdk.trackEventWithValue(context, eventKey, eventValue);
    }

    public static void trackEventWithParams(Context context, String eventKey, Map<String, String> eventParams) {
        PublishSdk.trackEventWithParams(context, eventKey, eventParams);
    }

    public static void trackTimedEvent(Context context, String eventKey, Map<String, String> eventParams, int eventDuration) {
        PublishSdk.trackTimedEvent(context, eventKey, eventParams, eventDuration);
    }

    public static void trackTimedEventInRange(Context context, String eventKey, Map<String, String> eventParams, int eventDuration, int maxDuration) {
        // Both bounds are exclusive: a duration of 0, or one equal to maxDuration, is dropped.
        if ((eventDuration > 0) && (eventDuration < maxDuration)) {
            PublishSdk.trackTimedEvent(context, eventKey, eventParams, eventDuration);
        }
    }

    public static void trackException(Context context, Throwable exception) {
        PublishSdk.reportError(context, exception);
    }

    public static void startTimer(Context context, String eventKey) {
        synchronized (startTimes) {
            // Starting a key that is already running overwrites its start time.
            startTimes.put(eventKey, System.currentTimeMillis());
        }
    }

    public static void trackError(Context context, String error) {
        PublishSdk.reportError(context, error);
    }
}
