/*
 * Limits how often one placement may be shown, using a minimum time since the last showing and a
 * maximum show count. Callers set the limits with setMaxCount and setWindowSeconds, ask canShow
 * before showing, and call recordShown after a real showing. The count is saved through AppUtils
 * under a key made of a static prefix plus the placement id, and the constructor reads it back.
 * Because of this, the count survives a restart. The last-shown time is kept only in memory.
 */
package ad.overlay;

import android.content.Context;

import app.device.AppUtils;
import util.xor.XorCodec;

public class FrequencyCap {
    private final String logTag = XorCodec.decode(new byte[]{}, "");
    /**
     * A value of zero or less turns this limit off, and both limits start off at -1.
     */
    private long windowSeconds = -1;
    private int maxCount = -1;
    private long lastShownTime = 0;
    private int count = 0;
    private String placementId = "";
    private Context context;

    private static String keyPrefix = XorCodec.decode(new byte[]{}, "");

    private String getKey() {
        return keyPrefix + placementId;
    }

    /**
     * 获取是否限制，结果为true代表受频次控制
     */
    private boolean isLimited() {
        long currentTime = System.currentTimeMillis();
        // Example: with a window of 30 s and a last showing 10 s ago, 10000 ≤ 30000, so the
        // placement is limited. The initial lastShownTime of 0 gives a huge difference, so a fresh
        // cap is never time-limited.
        boolean timeLimited = windowSeconds > 0 && currentTime - lastShownTime <= windowSeconds * 1000;
        // Example: maxCount 3 and a stored count of 3 give a limited result until reset clears the
        // count.
        boolean countLimited = maxCount > 0 && count >= maxCount;
        boolean result = timeLimited || countLimited;

        String debug_tag = XorCodec.decode(new byte[]{}, "") + placementId + XorCodec.decode(new byte[]{}, "") + result

                + XorCodec.decode(new byte[]{}, "") + (currentTime - lastShownTime) + XorCodec.decode(new byte[]{}, "") + windowSeconds
                + XorCodec.decode(new byte[]{}, "") + count + XorCodec.decode(new byte[]{}, "") + maxCount;
        return result;
    }

    private void save() {
        // Only the count is persisted; lastShownTime is not.
        AppUtils.saveInt(context, getKey(), count);
    }

    public void recordShown() {
        ++count;
        lastShownTime = System.currentTimeMillis();
        save();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setWindowSeconds(int windowSeconds) {
        this.windowSeconds = windowSeconds;
    }

    public boolean canShow() {
        return !isLimited();
    }

    /**
     * Only the count is cleared. lastShownTime stays, so the time window still applies right after
     * a reset.
     */
    public void reset() {
        count = 0;
        save();
    }


    public FrequencyCap(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;

        // The count is restored under the same key that save writes, with 0 when nothing is stored
        // yet.
        count = AppUtils.getInt(context, getKey(), 0);
    }
}
