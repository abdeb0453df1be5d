package ads2;

import com.miterix.fyber.common.log.EventLog;

/**
 * Counts the player's engagement: the app starts of this run and the rewarded ads watched to the
 * end, each reported to the event log with its count.
 */
public class EngagementTracker {
    private static final EngagementTracker instance = new EngagementTracker();
    private int starts;
    private int watched;

    public static EngagementTracker getInstance() {
        return instance;
    }

    public void initAnalytics() {
        starts = 0;
        watched = 0;
    }

    public void onAppStart() {
        EventLog.logCount("app_start", ++starts, false);
    }

    public void onAdWatched() {
        EventLog.logCount("ad_watched", ++watched, false);
    }
}
