/*
 * Robolectric tests of the AnyThink rewarded path. Starting the ad manager passes the app id and
 * key to the SDK. A ready video shows, rewards, closes and then reloads, while a placement that
 * never loaded reports a play error. The manager also polls the stored preferences every two
 * seconds for a user id to put into the SDK's custom map.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config2.AppState;
import app.device.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AnyThinkRewardedTest {
    /**
     * Each listener callback appends one word here, so the assertions check the exact order of
     * events.
     */
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    private final RewardAdListener listener = new RewardAdListener() {
        public void onAdLoaded(ATAdInfo adInfo) {
            events.add("loaded " + adInfo.getNetworkPlacementId());
        }

        public void onError(AdError adError) {
            events.add("error");
        }

        public void onAdImpression() {
            events.add("impression");
        }

        public void onAdClicked() {
            events.add("clicked");
        }

        public void onAdRewarded() {
            events.add("rewarded");
        }

        public void onAdError(AdError adError) {
            events.add("adError");
        }

        public void onAdClosed() {
            events.add("closed");
        }
    };

    @Test
    public void startedSdkFillsTheRewardedVideoWhichShowsRewardsAndReloads() {
        AppState.init(app);
        AdManager.getInstance().init(app, "at-app", "at-key");
        assertEquals("at-app", ATSDK.appId);
        assertEquals("at-key", ATSDK.appKey);

        // The ad is ready before the listener is set, so this first fill is never heard; only the
        // reload after the close appears in the events.
        RewardVideoAd2 ad = new RewardVideoAd2("placement-1", true);
        assertTrue(ad.isReady());
        ad.setListener(listener);
        ad.show(Robolectric.buildActivity(Activity.class).setup().get());
        // The reload comes after the close, so its loaded event is last and the ad is ready again.
        assertEquals(List.of("impression", "rewarded", "closed", "loaded placement-1"), events);
        assertTrue(ad.isReady());
    }

    @Test
    public void aVideoThatFailsToPlayTellsTheListener() {
        AppState.init(app);
        // With false and a placement that never loaded, show reports through onAdError, not
        // onError.
        RewardVideoAd2 ad = new RewardVideoAd2("placement-never-loaded", false);
        ad.setListener(listener);
        ad.show(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(List.of("adError"), events);
    }

    @Test
    public void customMapWaitsForTheUserIdEveryTwoSeconds() {
        AppState.init(app);
        AdManager.getInstance().init(app, "at-app", "at-key");
        // Two seconds of the main looper allow one poll; no user id is stored yet, so the map gets
        // nothing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ATSDK.customMap.containsValue("u-42"));
        // Stored under user_id in the preferences, where the next poll two seconds later picks it
        // up.
        AppUtils.putString(app, "user_id", "u-42");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("u-42", ATSDK.customMap.get(""));
    }
}
