/*
 * A base for ads that a caller ranks and then shows: each subclass says whether it is ready and
 * shows itself, while the base keeps the context, the unit id, a display name and a score used for
 * ordering.
 */
package adcore;

import android.content.Context;

/** A network ad shown in a view of its own (splash, banner, native), ranked by a score. */
public abstract class AdUnit {

    private final Context context;
    private final String adUnitId;
    private String name = "";
    private double score = 0;

    public AdUnit(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public abstract boolean isReady();

    public abstract void show();

    /**
     * Adds nothing of its own to isReady, so a subclass that overrides isReady changes both
     * answers.
     */
    public boolean isLoaded() {
        return isReady();
    }

    public Context getContext() {
        return context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getUnitId() {
        return adUnitId;
    }

    public String getName() {
        return name;
    }

    public void setAdName(String name) {
        this.name = name;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
