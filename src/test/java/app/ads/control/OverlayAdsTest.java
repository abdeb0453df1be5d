/*
 * Drives AdsFacade's overlay ads in a real activity: a JSON config is loaded, showOverlay puts a
 * popup of the asked size and offset over the activity, and each listener notification is recorded
 * in events as "kind payload". The listener set in setup turns shown, confirmed, clicked and
 * cancelled calls into entries, so comparing the list checks both which were sent and their order.
 * Each test loads its own config before showing, and overlays are addressed by the id string given
 * to show and dismiss.
 */
package app.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miterix.fyber.sdk.ui.FyberRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppState;

@RunWith(RobolectricTestRunner.class)
public class OverlayAdsTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        AppState.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsFacade.getInstance().setListener(new AdEventListener() {
            public void notifyShown(String payload) {
                events.add("shown " + payload);
            }

            public void notifyConfirmed(String payload) {
                events.add("confirmed " + payload);
            }

            public void notifyClicked(String payload) {
                events.add("clicked " + payload);
            }

            public void notifyCancelled(String payload) {
                events.add("cancelled " + payload);
            }
        });
    }

    /**
     * Robolectric keeps the newest popup shown in the application, so this returns the window the
     * last showOverlay put up.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // The config's keys are hidden strings, "" here, so every field of an overlay is read from the one
    // "" entry: an id of "0" is also its show cap (none) and its window (none).
    @Test
    public void overlayShowsWhereAskedReportsShowAndClickAndCloses() {
        AdsFacade.getInstance().loadConfig("{\"\":{\"\":[{\"\":\"0\"}]}}");
        AdsFacade.getInstance().showOverlay(activity, "0", 300, 120, 16, 40);
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertEquals(300, popup.getWidth());
        assertEquals(120, popup.getHeight());
        // The 16 and 40 passed to showOverlay are read back as x and y from the window layout
        // params of the content's root view.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(16, at.x);
        assertEquals(40, at.y);
        FyberRelativeLayout tile = (FyberRelativeLayout) popup.getContentView();
        assertEquals("0", ((TextView) tile.getChildAt(0)).getText().toString());

        // Dismissing adds no entry, so the expected list holds exactly the show and the click, in
        // that order.
        tile.performClick();
        AdsFacade.getInstance().dismissOverlay("0");
        assertFalse(popup.isShowing());
        assertEquals(List.of("shown {\"\":\"\"}", "clicked {\"\":\"\"}"), events);
    }

    @Test
    public void frequencyCapStopsShowsPastTheCount() {
        AdsFacade.getInstance().loadConfig("{\"\":{\"\":[{\"\":\"1\"}]}}");
        AdsFacade.getInstance().showOverlay(activity, "1", 300, 120, 16, 40);
        AdsFacade.getInstance().dismissOverlay("1");
        // A second show of id "1" after dismissing is refused and events keeps its single entry,
        // so a config value of "1" caps shows at one.
        AdsFacade.getInstance().showOverlay(activity, "1", 300, 120, 16, 40);
        assertEquals(1, events.size());
        // An id absent from the loaded config shows nothing and sends no event.
        AdsFacade.getInstance().showOverlay(activity, "unknown", 300, 120, 16, 40);
        assertEquals(1, events.size());
    }
}
