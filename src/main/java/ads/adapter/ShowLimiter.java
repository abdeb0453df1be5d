/*
 * Decides whether a placement may show again from two limits: a minimum gap in seconds since the
 * last show and a total show count. The count is stored per placement; the constructor loads it,
 * and recordShow and reset save it. lastShownTime stays in memory, so the time gap starts fresh
 * with each new object. Either limit is off when it is zero or below.
 */
package ads.adapter;

import android.content.Context;
import app.device.AppUtils;
import util.xor.XorCodec;

public class ShowLimiter {
    private static String KEY_PREFIX = XorCodec.decode(new byte[]{}, "");
    private final String keySuffix = XorCodec.decode(new byte[]{}, "");
    /**
     * -1 disables both checks until the setters are called.
     */
    private int windowSeconds = -1;
    private int countLimit = -1;
    private long lastShownTime = 0;
    private int showCount = 0;
    private String placementId = "";
    private Context context;

    public ShowLimiter(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;


        showCount = AppUtils.getInt(context, getPrefKey(), 0);
    }

    private String getPrefKey() {
        return KEY_PREFIX+ placementId ;
    }

    private boolean isLimited() {
        long now = System.currentTimeMillis();
        long timeSinceLast = now - lastShownTime;

        // Example: with windowSeconds 30 and a show 12 seconds ago, 12000 <= 30000, so the
        // placement is limited; the long literal keeps the multiply from overflowing int.
        boolean withinWindow = (windowSeconds > 0) && (timeSinceLast <= windowSeconds * 1000L);
        boolean exceededCount = (countLimit > 0) && (showCount >= countLimit);

        boolean result = withinWindow || exceededCount;

        String dbgMsg = XorCodec.decode(new byte[]{}, "") + placementId +
                XorCodec.decode(new byte[]{}, "") + result +
                XorCodec.decode(new byte[]{}, "") + timeSinceLast +
                XorCodec.decode(new byte[]{}, "") + windowSeconds +
                XorCodec.decode(new byte[]{}, "") + showCount + XorCodec.decode(new byte[]{}, "") + countLimit;

        return result;
    }

    private void save() {
        AppUtils.putInt(context, getPrefKey(), showCount);
    }

    public void recordShow() {
        showCount++;
        lastShownTime = System.currentTimeMillis();
        save();
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    public void setWindowSeconds(int windowSeconds) {
        this.windowSeconds = windowSeconds;
    }

    public boolean canShow() {
        return !isLimited();
    }

    /**
     * Clears only the count; lastShownTime is kept, so a recent show can still block within the
     * window.
     */
    public void reset() {
        showCount = 0;
        save();
    }
}
