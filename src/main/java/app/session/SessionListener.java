/*
 * Callbacks a session tracker fires for session start and end, periodic intervals, per-activity
 * time, each activity pause and resume, and a call after every pause.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {
    void onBackgrounded();

    void onInterval(String sessionId, long sessionStart, long intervalStart, long duration);

    void onSessionEnd(String sessionId, long sessionStart, long duration);

    void onActivityTime(String sessionId, long sessionStart, String activityName,
            long activityStart, long duration);

    void onSessionStart();

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
