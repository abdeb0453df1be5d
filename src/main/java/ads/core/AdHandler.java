/*
 * Ad contract: load reports through a listener; show displays on an activity.
 */
package ads.core;

import android.app.Activity;

public interface AdHandler {
    void load(AdListener listener);
    void show(Activity activity);
}
