/*
 * Tracks how often a placement's ad has been shown and decides whether another show is allowed.
 * count is stored in preferences under a key built from the placement id; the constructor loads it
 * and each change writes it back, while sessionCount lives only in memory. onShown increments
 * both; canShow combines the subclass's isAvailable with isLimitReached, and isNearLimit turns
 * true one show before either cap. A cap of zero or below disables that check, and show and
 * saveShowTime only store a timestamp under a separate key built from the tag.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;

import app.config2.AppState;
import app.device.AppUtils;
import com.miterix.fyber.common.log.EventLog;
import util.xor.XorCodec;

public abstract class FrequencyCap {

    /**
     * -1 means no cap; any value above zero enables the matching check in isLimitReached and
     * isNearLimit.
     */
    private int countCap = -1;
    private int sessionCap = -1;

    /**
     * count is the stored lifetime total; sessionCount is cleared by reset, resetSessionCount or
     * resetOnNextShow and is never written to preferences.
     */
    private int count = 0;
    private int sessionCount = 0;

    /**
     * Kept only in memory, so it starts at 0 each time the object is created.
     */
    private long lastShownTime = 0;

    private String placementId = "";
    private String tag = "";

    /**
     * When true, the next onShown clears sessionCount after incrementing it and then clears this
     * flag.
     */
    private boolean resetOnNextShow = false;

    public abstract Activity getActivity();
    public abstract boolean isReady();
    public abstract boolean isAvailable();

    private static String PREFIX = XorCodec.decode(new byte[]{}, "");
    public static String STORAGE_PREFIX = XorCodec.decode(new byte[]{}, "");
    private Context context;

    private static final String DEFAULT_TAG = XorCodec.decode(new byte[]{}, "");


    public FrequencyCap(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;

        // Restores the lifetime count for this placement, defaulting to 0 the first time.
        count = AppUtils.getInt(context, getPrefKey(), 0);
    }

    private void saveCount() {
        AppUtils.putInt(context, getPrefKey(), count);
    }

    /**
     * Keyed by placement, so two FrequencyCap objects for the same placement share one stored
     * count.
     */
    private String getPrefKey() {
        return PREFIX + placementId;
    }

    public void saveShowTime() {
        Context app  = AppState.getApplication();

        // Uses the application context from AppState, and the key comes from the tag, not the
        // placement.
        AppUtils.saveLong( app, getStorageKey(), System.currentTimeMillis());
    }

    /**
     * Clears both counters and stores the zero count.
     */
    public void reset() {
        sessionCount = 0;
        count = 0;
        saveCount();
    }



    public void onShown() {
        sessionCount++;
        count++;
        lastShownTime = System.currentTimeMillis();

        // Runs after the increment, so sessionCount ends at 0 rather than 1 for this show, while
        // count still includes it.
        if (resetOnNextShow) {
            resetSessionCount();
            resetOnNextShow = false;
        }

        // Written on every show, so the lifetime count survives a restart.
        saveCount();
    }

    public void setCountCap(int countCap) {
        this.countCap = countCap;
    }

    /**
     * Records the current time under getStorageKey(), the same as saveShowTime.
     */
    public void show(Activity activity, int filterType, int round, int itemScore, int itemType) {

        Context app  = AppState.getApplication();
        AppUtils.saveLong( app, getStorageKey(), System.currentTimeMillis());


    }

    public void setTag(String tag) {
        this.tag= tag;
    }

    protected void logEvent(String category,
                            String action,
                            String unit,
                            String type,
                            String source,
                            double value,
                            String label,
                            String placement,
                            String network,
                            String extra) {
        EventLog.logAdEvent(
                category,
                action,
                unit,
                type,
                source,
                value,
                label,
                placement,
                network,
                extra
        );
    }




    public void setResetOnNextShow(boolean resetOnNextShow) {
        this.resetOnNextShow = resetOnNextShow;
    }

    public int getCount() {
        return count;
    }

    public boolean isNearLimit() {
        // Example: with sessionCap 3, this is true once sessionCount reaches 2, one show before
        // isLimitReached turns true.
        boolean nearSessionCap = (sessionCap > 0) && (sessionCount >= sessionCap -1);
        boolean nearCountCap = (countCap > 0) && (count >= (countCap - 1));

        boolean nearLimit = nearSessionCap || nearCountCap;

        // Debug
        String dbgMsg = placementId + XorCodec.decode(new byte[]{}, "") + nearLimit;

        return nearLimit;
    }


    public void setSessionCap(int sessionCap) {
        this.sessionCap = sessionCap;
    }

    public boolean canShow() {
        // The ad must be available by the subclass's check and also under both caps.
        boolean ready = isAvailable();
        boolean reachedLimit = isLimitReached();
        return ready && !reachedLimit;
    }

    /**
     * Example: countCap 5 with count 5 returns true; a countCap of -1 or 0 never blocks, whatever
     * count is.
     */
    public boolean isLimitReached() {
        long now = System.currentTimeMillis();
        long delta = now - lastShownTime;

        boolean reachedCountCap = (countCap > 0) && (count >= countCap);
        boolean reachedSessionCap = (sessionCap > 0) && (sessionCount >= sessionCap);



        boolean result = reachedCountCap || reachedSessionCap;

        // Debug
        String dbgMsg = XorCodec.decode(new byte[]{}, "") + placementId +
                XorCodec.decode(new byte[]{}, "") + result +
                XorCodec.decode(new byte[]{}, "") + delta +
                XorCodec.decode(new byte[]{}, "") + count + XorCodec.decode(new byte[]{}, "") + countCap +
                XorCodec.decode(new byte[]{}, "") + sessionCount +  XorCodec.decode(new byte[]{}, "") + sessionCap;

        return result;
    }


    public String getTag() {
        return tag;
    }

    /**
     * Only the session counter; the lifetime count and its stored value are kept.
     */
    public void resetSessionCount() {
        sessionCount = 0;
    }

    /**
     * STORAGE_PREFIX is public static and not final, so changing it moves where every instance
     * stores its show time.
     */
    public String getStorageKey() {
        return STORAGE_PREFIX  + tag;
    }


}
