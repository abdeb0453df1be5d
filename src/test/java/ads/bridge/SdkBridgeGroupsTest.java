/*
 * Each test starts a fresh StartedApp, installs an event log recorder and clears the record of
 * game calls. It then drives one group of static SdkBridge calls: events and analytics; vibration,
 * permissions and links; purchases and server messages; remote-config getters with device
 * callbacks; and Adjust values with the keyed start. Posted work runs by draining the main looper
 * before the test asserts on shadows, recorders or private lists.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.miterix.fyber.common.adjust.EnvironmentChecks;
import com.miterix.fyber.common.adjust.PrefsUtil;
import com.miterix.fyber.common.log.EventLogRecorder;
import com.miterix.fyber.common.publish.PublishSdk;
import com.miterix.fyber.common.store.BillingSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import ads2.StartedApp;
import app.config.RemoteConfig;
import app.session2.SocketClient;
import layaair.game.browser.ExportJavaFunction;

// The bridge's other groups, each run in the started app through the classes it calls.
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class SdkBridgeGroupsTest {
    private StartedApp app;
    private EventLogRecorder log;

    @Before
    public void start() {
        app = new StartedApp();
        // Installed before each test and uninstalled after it, so one test's events never reach
        // another's recorder.
        log = EventLogRecorder.install();
        // The record of calls into the game is static, so it is cleared before every test.
        ExportJavaFunction.calls.clear();
    }

    @After
    public void stop() {
        EventLogRecorder.uninstall();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsAndAnalyticsReachTheEventLogAndNamelessOnesAreDropped() {
        // Publishing on, as the start leaves it (a parts test may have turned it off since).
        PublishSdk.init(app.activity.getApplication(), "", true);
        // level_up is sent twice, once without a hash and once with one, yet it appears only once
        // in the log.
        SdkBridge.sendEvent("level_up", "", false);
        SdkBridge.sendEvent("level_up", "hash-1", false);
        // An event with an empty name is dropped and adds nothing to the log.
        SdkBridge.logSimple("", "dropped");
        SdkBridge.logSimple("coins", "5");
        SdkBridge.dispatchPair("shop", "open");
        SdkBridge.dispatchEventWithCountJson("round", "{\"stage\":\"2\"}", 1500);
        SdkBridge.reportToChannel(1, "", "dropped");
        // The events are posted, so the log is checked only after the looper runs.
        idle();
        // Keys appear in call order: level_up once, then coins, shop and round; the two
        // empty-named calls add nothing.
        assertEquals(List.of("level_up", "coins", "shop", "round"), log.keys);
    }

    @Test
    public void vibrationPermissionsAndLinksRunOnTheDevice() {
        // The shadow reports the first argument, 200, as the vibration length in milliseconds.
        SdkBridge.vibrate(200, 100);
        idle();
        Vibrator vibrator = (Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        SdkBridge.cancelVibration();
        idle();
        assertFalse(shadowOf(vibrator).isVibrating());

        // Robolectric does not grant CAMERA by default, so this check is false until the grant
        // below.
        assertFalse(SdkBridge.checkSource(Manifest.permission.CAMERA));
        // Requests the permission with the given request code, 7, as the recorded request shows.
        SdkBridge.notifyStatus(Manifest.permission.CAMERA, 7);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Granting on the application's shadow makes the next check true without any result
        // callback.
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(SdkBridge.checkSource(Manifest.permission.CAMERA));
        // Given a package name, this is true for the app's own package and false for one that is
        // not installed.
        assertTrue(SdkBridge.hasPermission(app.activity.getPackageName()));
        assertFalse(SdkBridge.hasPermission("com.example.absent"));

        // Opening a URL starts an ACTION_VIEW activity carrying that exact URI.
        SdkBridge.processUrl("https://example.com/news");
        idle();
        Intent opened = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/news", opened.getDataString());
        // Opens the store page for the given package through a market URI.
        SdkBridge.sendUpdate("com.example.other");
        idle();
        assertTrue(shadowOf(app.activity).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=com.example.other"));
    }

    @Test
    public void purchaseReachesTheStoreAndServerMessagesGoToTheServer() throws Exception {
        // connectStore returns the list into which the store's results are recorded.
        List<String> heard = app.connectStore();
        // The billing client's static sku list has to hold the product before addSkus asks for its
        // details.
        BillingClient.skuDetails.add(new SkuDetails("{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$0.99\"}"));
        BillingSdk.addSkus(new String[]{"gems"}, null);
        // Called here with the product id gems and a user id, which leads to a purchase attempt.
        SdkBridge.showAd(app.activity, "gems", "user-1");
        idle();
        // The last recorded result is code 1, the Play Billing response code for a purchase the
        // user cancelled.
        assertEquals(heard.toString(), "code 1", heard.get(heard.size() - 1));

        SdkBridge.putValue(2, "hello");
        SdkBridge.setMap(3, "{\"a\":\"1\"}");
        // An empty map string sends nothing, so only two messages are added to the outbox.
        SdkBridge.setMap(4, "");
        List<String> outbox = StartedApp.list(SocketClient.getInstance(), "outbox");
        // Only the last two outbox entries are compared: status for putValue and data for setMap,
        // each with its id.
        assertEquals(List.of("status:2:hello", "data:3:{\"a\":\"1\"}"), outbox.subList(outbox.size() - 2, outbox.size()));
    }

    @Test
    public void gettersAnswerFromTheRemoteConfigAndDeviceValuesReachTheGame() throws Exception {
        // The remote config keeps the first config it reads: drop what an earlier test's read kept.
        Field cached = RemoteConfig.class.getDeclaredField("cachedConfig");
        cached.setAccessible(true);
        // Clearing the cache makes the next read use the settings saved below.
        cached.set(RemoteConfig.getInstance(), null);
        // The getters read the extras object. Its values are strings that are parsed as needed:
        // 0.5 as a float and true as a boolean.
        JSONObject config = new JSONObject().put("", "v2").put("status", "ok")
                .put("extras", new JSONObject().put("volume", "0.5").put("ads_on", "true").put("label", "gold"));
        RemoteConfig.getInstance().saveSettings(new JSONObject().put("", new JSONObject().put("", config)).toString());
        assertEquals(0.5f, SdkBridge.getFloatSetting("volume", 0f), 0f);
        assertTrue(SdkBridge.getBooleanSetting("ads_on", false));
        assertTrue(SdkBridge.isEnabled("ads_on"));
        assertEquals("gold", SdkBridge.getSetting("label", ""));
        // A missing key returns the default passed in.
        assertEquals("none", SdkBridge.getSetting("missing", "none"));

        SdkBridge.callbackCountry("game");
        SdkBridge.callbackNetwork("game");
        // Each callback reaches the game as target.(value): first the locale's country, then the
        // network check, which gives true here.
        assertEquals(List.of("game.(" + Locale.getDefault().getCountry() + ")", "game.(true)"), ExportJavaFunction.calls);
    }

    @Test
    public void adjustValuesReadTheHiddenKeyEvenWhenItHoldsANumberAndTheStartStopsAtTheConfigKey() {
        // Adjust keeps the attribution's network and its delay under the one hidden key, "" here.
        PrefsUtil.saveLong(EnvironmentChecks.getContext(), "", 1200L);
        // A number saved under the key reads back as an empty string instead of failing.
        assertEquals("", SdkBridge.getAdjustToken());
        PrefsUtil.saveString(EnvironmentChecks.getContext(), "", "organic");
        assertEquals("organic", SdkBridge.getAdjustToken());
        // setStringExtra returns the same stored string.
        assertEquals("organic", SdkBridge.setStringExtra());

        // The start's delayed step throws where AdConfigStore decodes its non-empty hidden key.
        SdkBridge.startWithKey("app-1", "sig", "", "placement-1");
        // The placement and the enabled flag are set at once, before the delayed step runs.
        assertEquals("placement-1", SdkManager.getInstance().placement);
        assertTrue(SdkManager.getInstance().enabled);
        // Advancing the looper 10 ms runs the delayed step, so the exception surfaces here and not
        // in startWithKey.
        assertThrows(ArithmeticException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)));
    }
}
