/*
 * Contract for starting a load with an activity, placement id, bidding flag, and position,
 * priority and weight values.
 */
package ads.adapter;

import android.app.Activity;

public interface Loadable {
    public void load(
            Activity activity,
            String placementId,
            boolean bidding,
            int index,
            int count,
            int priority,
            int weight
            );

}
