/*
 * Checks the two banner singletons, BannerAdManager and BannerAd, as an app uses them. Attach
 * loads an ad, show puts the MaxAdView in a PopupWindow at the top or bottom of the given
 * activity, and hide dismisses it. Tests read the popup back from Robolectric's record of the
 * latest PopupWindow, so each assertion concerns whichever banner showed last. Both banners
 * outlive a test, so setup clears their unit id and hides them before each test.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.applovin.mediation.MaxStandIn;
import com.applovin.mediation.ads.MaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    private final RecordingListener listener = new RecordingListener();
    private Activity activity;

    @Before
    public void start() {
        // Zero failures means every load succeeds; the field is static and would otherwise carry
        // over from another test.
        MaxStandIn.failLoads = 0;
        // The banners are singletons: an earlier test may have left one loaded.
        BannerAdManager.getInstance().setAdUnitId(null).hide();
        BannerAd.getInstance().setAdUnitId(null).hide();
        // A fresh activity per test, already created, started and resumed by setup(), for attach
        // and show to use.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private int popupY() {
        // The popup's position is held in the WindowManager.LayoutParams of its root view, so y is
        // its vertical offset in the window.
        return ((WindowManager.LayoutParams) popup().getContentView().getRootView().getLayoutParams()).y;
    }

    @Test
    public void attachedBannerShowsAtTopOrBottomHidesAndTakesANewUnit() {
        BannerAdManager banner = BannerAdManager.getInstance().setListener(listener).setAdUnitId("banner-1");
        banner.attach(activity, new FrameLayout(activity));
        // Attach loads right away, before any show.
        assertEquals(Arrays.asList("loaded"), listener.events);

        // Position 2 places the banner at the top, so y is 0.
        banner.show(activity, 2);
        assertTrue(popup().isShowing());
        assertEquals(0, popupY());
        MaxAdView first = (MaxAdView) popup().getContentView();
        assertEquals("banner-1", first.getAdUnitId());
        // The shown view refreshes on its own until it is hidden.
        assertTrue(first.isAutoRefreshing());

        banner.hide();
        assertFalse(popup().isShowing());
        assertFalse(first.isAutoRefreshing());
        banner.show(activity, 1);
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Position 1 places it at the bottom, and the banner is width / 6.4 high: a 320 px wide
        // screen gives a 50 px banner, so on a 480 px high screen y is 430.
        assertEquals(height - (int) (width / 6.4f), popupY());

        banner.changeAdUnitId("banner-2");
        // Runs the work the unit change left queued on the main looper before showing again.
        ShadowLooper.idleMainLooper();
        banner.show(activity, 2);
        MaxAdView second = (MaxAdView) popup().getContentView();
        // A new unit id yields a new ad view rather than a renamed one.
        assertNotSame(first, second);
        assertEquals("banner-2", second.getAdUnitId());
        assertEquals(Arrays.asList("loaded", "loaded", "loaded"), listener.events);
        banner.hide();
    }

    // Each banner was attached to a screen that has since finished; each show moves it to the shown screen.
    @Test
    public void bothBannersMoveToTheScreenTheyAreShownIn() {
        BannerAdManager banner = BannerAdManager.getInstance().setAdUnitId("banner-move");
        banner.attach(activity, new FrameLayout(activity));
        // banner::show fits BiConsumer<Activity, Integer>, with the Integer unboxed as the
        // position.
        showInTwoNewScreens(banner::show);
        banner.hide();

        // The helper finished the earlier activity, so the copy attaches to a new one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd copy = BannerAd.getInstance().setAdUnitId("banner-copy-move");
        copy.attach(activity, new FrameLayout(activity));
        showInTwoNewScreens(copy::show);
        copy.hide();
    }

    /**
     * Finishes the attached activity, then shows in two new ones in turn; each show must dismiss
     * the popup left in the previous screen and open a new one.
     */
    private void showInTwoNewScreens(BiConsumer<Activity, Integer> show) {
        activity.finish();
        show.accept(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        PopupWindow shown = popup();
        assertTrue(shown.isShowing());
        show.accept(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        assertFalse(shown.isShowing());
        assertTrue(popup().isShowing());
    }

    @Test
    public void secondCopyDismissesItsPopupWhenHidden() {
        BannerAd banner = BannerAd.getInstance().setListener(listener).setAdUnitId("banner-copy");
        banner.attach(activity, new FrameLayout(activity));
        banner.show(activity, 2);
        PopupWindow shown = popup();
        assertTrue(shown.isShowing());

        banner.hide();
        assertFalse(shown.isShowing());
        // By the time it is hidden, the copy has reported two loads and nothing else.
        assertEquals(Arrays.asList("loaded", "loaded"), listener.events);
    }
}
