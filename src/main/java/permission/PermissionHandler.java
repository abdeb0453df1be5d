/*
 * A singleton records, for each request code, whether a permission request or a for-result
 * activity succeeded. A later result under the same code overwrites the earlier one.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/** Keeps, per request code, whether the permission or settings request that the game made was granted. */
public class PermissionHandler {
    private static final PermissionHandler instance = new PermissionHandler();
    private final Map<Integer, Boolean> results = new HashMap<>();

    public static PermissionHandler getInstance() {
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This starts true only if at least one result came back, so an empty array counts as
        // denied. For example, {GRANTED, DENIED} stays true after the first result and becomes
        // false after the second.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        results.put(requestCode, granted);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is recorded as granted; cancelled or any other result code gives false.
        results.put(requestCode, resultCode == Activity.RESULT_OK);
    }
}
