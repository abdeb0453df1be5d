/*
 * Static helpers for float distance, integer sums and rounding, used by FinderDetector.
 */
package detector;

public final class GeometryUtils {
	   private GeometryUtils() {
    }


    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }


    public static float distanceInt(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }


    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }

        return total;
    }


    /**
     * Rounds half away from zero before truncation, so 2.5 gives 3, -2.5 gives -3 and -2.4 gives
     * -2.
     */
    public static int round(float value) {
        return (int)(value + (value < 0.0F ? -0.5F : 0.5F));
    }
}
