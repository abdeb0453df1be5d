/*
 * Tracks app usage sessions from activity lifecycle callbacks and reports them to a
 * SessionListener. initialize stores the listener and registers the lifecycle callbacks; start
 * registers a broadcast receiver, opens the first session and sets the static running flag,
 * without which most callbacks do nothing. Resumes record per-activity start times and may open a
 * new session, pauses report activity time and an interval, and the stop that brings the started
 * count to zero ends the session. While a session is open, a main-thread handler task reports an
 * interval every timeoutSeconds and reschedules itself. All times come from getSessionTime, a wall
 * clock anchored once and advanced by elapsed realtime.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.miterix.fyber.common.log.EventLog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import util.xor.XorCodec;
import app.config2.AppState;
import app.device.Analytics;
import app.device.AppUtils;

public class SessionTracker {
    /**
     * Static, so it is shared by every instance; set by start and checked by the lifecycle
     * callbacks, the timeout task and endSession.
     */
    private static boolean running;

    /**
     * Static guard that lets initialize take effect once for all instances.
     */
    private static boolean initialized;

    private final String logTag = XorCodec.decode(new byte[]{}, "");

    private boolean debuggable = false;

    /**
     * True while a session is open; interval ticks, activity reports and endSession act only while
     * it is set.
     */
    private boolean inSession = true;

    /**
     * Tells startNewSession whether to mint a new sessionId and sessionStart or keep the current
     * ones; onActivityResumed sets it from the pause gap and checkTimeout forces it.
     */
    private boolean newSession = true;

    private boolean wasBackground = false;

    private boolean wasStarted = false;

    /**
     * Time the session was last (re)started; endSession measures from here, and unlike
     * sessionStart it is refreshed even when the id is kept.
     */
    private long sessionTime = 0;

    /**
     * Anchor pair for getSessionTime, reset together by resetBaseTimes.
     */
    private long baseElapsed = SystemClock.elapsedRealtime();

    private long baseWallClock = System.currentTimeMillis();

    /**
     * Created by initialize; removeActivity and topActivity treat null and empty alike.
     */
    private List<Activity> activityStack = null;

    /**
     * Activities started minus stopped while running.
     */
    private int startedCount = 0;

    private Activity lastActivity;

    private String sessionId = XorCodec.decode(new byte[]{}, "");

    private long sessionStart = 0;

    private final Random random = new Random();

    /**
     * End of the last reported interval; each interval runs from here to now and then moves it
     * forward, so consecutive intervals do not overlap.
     */
    private long lastEventTime = 0;

    /**
     * Interval period in seconds; checkTimeout adds ten seconds to it for the idle limit.
     */
    private long timeoutSeconds = 30;

    /**
     * Resume times keyed by activity class name, so two live instances of one class share a key
     * and the later resume overwrites the earlier.
     */
    private final Map<String, Long> activityStartTimes = new LinkedHashMap<>();

    private SessionListener listener;

    /**
     * Periodic tick posted by scheduleTimeout; reportInterval reposts it, so it repeats until
     * inSession or running is cleared.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!inSession)
                return;
            if (!running)
                return;
            SessionTracker.this.reportInterval();
        }
    };

    private ActionReceiver actionReceiver = null;

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void resetBaseTimes() {
        baseElapsed = SystemClock.elapsedRealtime();
        baseWallClock = System.currentTimeMillis();
    }

    private void attachApplication(Application application) {

    }

    private void releaseResources() {

    }

    private void startSession() {
        log(XorCodec.decode(new byte[]{}, "") + sessionTime);
        if (listener != null)
            listener.onSessionStart();
        startNewSession();
    }

    private void scheduleTimeout() {
        // Removes any pending tick before posting a new one after timeoutSeconds * 1000 ms (30,000
        // by default); handler failures are ignored.
        try {
            AppState.getMainHandler().removeCallbacks(timeoutTask);
        } catch (Exception e) {


        }
        try {
            AppState.getMainHandler().postDelayed(timeoutTask, timeoutSeconds * 1000);
        } catch (Exception e) {


        }
    }

    private void startNewSession() {
        sessionTime = getSessionTime();
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (newSession) {
            // Session time in decimal followed by an unpadded 0–999 draw: time 5000 and draw 42
            // give "500042".
            this.sessionId = "" + sessionTime + random.nextInt(1000);
            this.sessionStart = sessionTime;
        }
        // Restarts the interval clock so the first interval of the session starts now.
        lastEventTime = sessionTime;
        this.inSession = true;
        scheduleTimeout();
    }

    /**
     * Reports time since lastEventTime and then advances it: lastEventTime 10,000 and now 40,000
     * give duration 30,000 and lastEventTime 40,000. The tick is rescheduled even when the
     * listener is null or throws.
     */
    private void reportInterval() {
        String tag = XorCodec.decode(new byte[]{}, "");
        try {
            long newTime = getSessionTime();
            if (listener != null) {
                long duration = newTime - this.lastEventTime;
                listener.onInterval(sessionId, sessionStart, lastEventTime, duration);
                lastEventTime = newTime;
                String message = XorCodec.decode(new byte[]{}, "") + duration;
            }
        } catch (Exception e) {
            Log.e(logTag, XorCodec.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        scheduleTimeout();
    }

    // Debug output is switched off.
    private void log(String message) {
    }

    /**
     * Duration runs from sessionTime, so after a resume that kept the id it covers only the part
     * since that restart. Clearing inSession stops the tick and activity reports until a resume
     * calls startSession again.
     */
    private void endSession(String reason) {
        if (!inSession)
            return;
        if (!running)
            return;
        long newTime = getSessionTime();
        if (listener != null) {
            long duration = newTime - sessionTime;
            log(XorCodec.decode(new byte[]{}, "") + reason + XorCodec.decode(new byte[]{}, "") + duration);
            listener.onSessionEnd(sessionId, sessionStart, duration);
        }
        inSession = false;

    }

    /**
     * Drops reports outside a session; the caller checks listener for null first.
     */
    private void reportActivity(String sessionId, long sessionStart, String activityName, long activityStart, long duration) {
        if (!inSession)
            return;
        listener.onActivityTime(sessionId, sessionStart, activityName, activityStart, duration);
    }


    private boolean removeActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0)
            return activityStack.remove(activity);
        return false;
    }

    /**
     * The last element counts as the top; null when the stack is missing or empty.
     */
    private Activity topActivity() {
        if (activityStack != null && activityStack.size() > 0)
            return activityStack.get(activityStack.size() - 1);
        return null;
    }

    /**
     * Because running is static, calls after the first, from any instance, log and return. The
     * receiver is registered on the application context at most once per instance, and running is
     * set only after startSession.
     */
    public void start(Context appContext) {
        if (running) {
            Log.e(logTag, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        resetBaseTimes();
        if (this.actionReceiver == null) {
            this.actionReceiver = new ActionReceiver();
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction(XorCodec.decode(new byte[]{}, ""));
            actionFilter.addAction(XorCodec.decode(new byte[]{}, ""));
            actionFilter.addAction(XorCodec.decode(new byte[]{}, ""));
            appContext.getApplicationContext().registerReceiver(this.actionReceiver, actionFilter);
        }
        startSession();
        AppState.getMainHandler().postDelayed(timeoutTask, timeoutSeconds * 1000);
        running = true;
    }

    /**
     * Only this method sets the listener and registers the lifecycle callbacks, so tracking needs
     * it; the cast requires the application context to be an Application.
     */
    public void initialize(Context context, SessionListener listener) {
        if (initialized) {
            Log.e(logTag, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        resetBaseTimes();
        Application application = (Application) context.getApplicationContext();
        debuggable = isDebuggable(context);
        if (activityStack != null)
            activityStack.clear();
        activityStack = new LinkedList<Activity>();
        this.listener = listener;
        registerLifecycle(application);
        initialized = true;
    }

    /**
     * Wall-clock time at the anchor plus elapsed realtime since it, so later system clock changes
     * do not move it: anchor 1,000,000 and 5,000 ms elapsed give 1,005,000.
     */
    private long getSessionTime() {
        long elapsedDelta = SystemClock.elapsedRealtime() - baseElapsed;
        return baseWallClock + elapsedDelta;
    }

    private void checkTimeout() {
        long newTime = getSessionTime();
        // A new session starts once the app was idle longer than the timeout plus ten seconds.
        if (newTime - lastEventTime > (timeoutSeconds + 10) * 1000) {
            // With timeout 30: lastEventTime 10,000 and now 55,000 differ by 45,000, above 40,000,
            // so a new id is minted.
            newSession = true;
            startNewSession();
        }
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                log(XorCodec.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!running)
                    return;
                log(XorCodec.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
                // onActivityStopped decrements this and ends the session when it reaches zero.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!running)
                    return;
                try {
                    if (listener != null)
                        listener.onActivityResumed(activity);
                    XorCodec.decode(new byte[]{}, "");
                    XorCodec.decode(new byte[]{}, "");

                    long lastPaused = AppUtils.getLong(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), 0L);
                    // Gap since a timestamp stored through AppUtils; with the default 0 the gap
                    // exceeds 30 seconds.
                    long sinceLastPause = System.currentTimeMillis() - lastPaused;
                    XorCodec.decode(new byte[]{}, "");
                    String message = XorCodec.decode(new byte[]{}, "") + sinceLastPause;
                    // Decided before startSession and checkTimeout below, which read it: gaps of
                    // 30,000 ms or less keep the current id, longer ones log events, store the
                    // current time and ask for a new id.
                    newSession = false;
                    if (sinceLastPause > 30 * 1000) {
                        String eventType = XorCodec.decode(new byte[]{}, "");
                        EventLog.logJsonEvent(eventType, null, true, false);
                        AppUtils.saveLong(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), System.currentTimeMillis());
                        try {
                            Analytics.trackEvent(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""));
                            XorCodec.decode(new byte[]{}, "");
                            XorCodec.decode(new byte[]{}, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        newSession = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                String name = activity.getComponentName().getClassName();
                log(XorCodec.decode(new byte[]{}, "") + name);
                // Start time later read by endActivity.
                activityStartTimes.put(name, getSessionTime());
                // Reopens a session closed by the last stop or by the receiver, keeping or
                // replacing the id as newSession says.
                if (!inSession)
                    startSession();
                // Runs after startSession, so a just-restarted session has lastEventTime at about
                // now and is not replaced.
                checkTimeout();

                // Stops of activities started before running was set drive the count below zero;
                // this clamps it back.
                if (startedCount < 0)
                    startedCount = 0;

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (!running)
                    return;

                try {
                    if (listener != null)
                        listener.onActivityPaused(activity);
                    XorCodec.decode(new byte[]{}, "");
                    XorCodec.decode(new byte[]{}, "");
                    // Failures here, including from the listener, are swallowed so the timing
                    // below still runs.
                    AppUtils.saveLong(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {
                }
                String name = activity.getComponentName().getClassName();
                log(XorCodec.decode(new byte[]{}, "") + name);
                // Reports the activity time and an interval, then notifies the listener after
                // every pause.
                endActivity(name);
                if (listener != null)
                    listener.onBackgrounded();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!running)
                    return;
                String name = activity.getComponentName().getClassName();
                log(XorCodec.decode(new byte[]{}, "") + name);
                startedCount--;
                // Zero means every counted activity has stopped; the session ends but running
                // stays set.
                if (startedCount == 0) {
                    endSession(XorCodec.decode(new byte[]{}, ""));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String name = activity.getComponentName().getClassName();
                log(XorCodec.decode(new byte[]{}, "") + name);
            }
        });
    }

    /**
     * If the name has no recorded start, unboxing the null from remove throws and is swallowed, so
     * only the interval is reported.
     */
    private void endActivity(String name) {
        try {
            if (!TextUtils.isEmpty(name)) {
                long start = activityStartTimes.remove(name);
                long now = getSessionTime();
                long duration = now - start;
                if (listener != null)
                    reportActivity(sessionId, sessionStart, name, start, duration);
            }
        } catch (Exception e) {
        }

        // The interval is reported on every pause, whether or not activity time was.
        reportInterval();
    }

    /**
     * Receives the three actions registered in start; only the second branch changes tracker
     * state.
     */
    private class ActionReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();

            if (XorCodec.decode(new byte[]{}, "").equals(lastAction)) {
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");

            } else if (XorCodec.decode(new byte[]{}, "").equals(lastAction)) {
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
                // Flushes the open interval, then closes the session without onSessionEnd; the
                // next resume reopens it.
                if (inSession)
                    reportInterval();
                inSession = false;
            } else {
                XorCodec.decode(new byte[]{}, "").equals(lastAction);
            }

        }
    }


}
