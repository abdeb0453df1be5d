/*
 * Checks that the update dialog appears only while the SDK manager is enabled, and that its
 * positive button opens the store page for the given package.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ads.bridge.SdkManager;
import app.config2.AppState;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    @Test
    public void updateDialogShowsOnceTheGameStartedAndItsButtonOpensTheStore() {
        AppState.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager's activity and enabled flag are set directly; the dialog is shown on that
        // activity.
        SdkManager.getInstance().activity = activity;
        SdkManager.getInstance().enabled = false;

        AppTracker.getInstance().showErrorDialog("New version", false, "com.example.game", "");
        // While the manager is disabled, no dialog is created.
        assertEquals(null, ShadowDialog.getLatestDialog());

        SdkManager.getInstance().enabled = true;
        try {
            AppTracker.getInstance().showErrorDialog("New version", false, "com.example.game", "");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("New version", shadowOf(dialog).getMessage());

            // The button's label is a hidden string (""), so it is hidden, but it still acts.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted, so the started activity is recorded.
            ShadowLooper.idleMainLooper();
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertTrue(market.getDataString().startsWith("market://details?id=com.example.game"));
        } finally {
            // Resets the shared manager so later tests find it disabled.
            SdkManager.getInstance().enabled = false;
        }
    }
}
