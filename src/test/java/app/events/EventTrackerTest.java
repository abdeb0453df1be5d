/*
 * Checks how the event tracker logs ad revenue, purchases and JSON events through the recording
 * AppEventsLogger. Before each test, a Facebook app id is put into the application's meta-data,
 * AppState is set up and the logged events are cleared. The purchase test also loads one product's
 * store details into the billing client, so that the tracker can price the purchase.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.appevents.AppEventsLogger;
import com.android.billingclient.api.BillingResult;
import com.miterix.fyber.common.store.BillingSdk;
import com.miterix.fyber.common.store.MainHandler;
import com.miterix.fyber.common.store.PurchaseCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppState;

// The Facebook app id's meta-data name, the revenue field and the event names are hidden strings
// that read as "" here: the manifest's meta-data and the input use "".
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private Application app;
    /**
     * The tracker singleton is shared by every test; only the logger's event list is reset between
     * them.
     */
    private final EventTracker tracker = EventTracker.getInstance();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("", "fb-app-id");
        // Robolectric's package manager shadow lets the test attach meta-data to the app's own
        // package info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        AppState.init(app);
        AppEventsLogger.events.clear();
    }

    @Test
    public void adRevenueIsLoggedAsValueToSum() {
        tracker.trackRevenueJson("{\"\":0.5}");
        tracker.trackRevenueJson("{\"\":0}");

        assertEquals(1, AppEventsLogger.events.size());
        // The logged value is the revenue times 7.85, here 0.5 × 7.85 = 3.925; the zero revenue
        // logs nothing.
        assertEquals(0.5 * 7.85, AppEventsLogger.events.get(0).valueToSum, 1e-4);
    }

    @Test
    public void purchaseIsLoggedAtTheStorePriceUnlessAcknowledgedForTheEmptyUser() throws Exception {
        // reset drops store details left by earlier tests before "gems" is added.
        BillingClient.reset();
        BillingClient.skuDetails.add(new SkuDetails("{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"Gems\"}"));
        // A callback that ignores every event is set before BillingSdk.init.
        MainHandler.purchaseCallback = new PurchaseCallback() {
            public void onReady() { }
            public void onEvent(String sku, String value) { }
            public void onPurchaseFailed(BillingResult result, Purchase purchase, String response) { }
            public void onPurchaseJson(String res) { }
            public void onBillingError(int responseCode) { }
        };
        BillingSdk.init(app);
        // Registering the sku makes its store details available for pricing the purchase.
        BillingSdk.addSkus(new String[]{"gems"}, null);

        Purchase bought = new Purchase("{\"productId\":\"gems\",\"orderId\":\"GPA.7\",\"acknowledged\":true}", "sig");
        // With an empty user id the acknowledged purchase logs nothing.
        tracker.trackPurchase(bought, "", "gems");
        assertTrue(AppEventsLogger.events.isEmpty());

        tracker.trackPurchase(bought, "user-1", "gems");
        assertEquals(1, AppEventsLogger.events.size());
        // The value is the store price from price_amount_micros: 990000 / 1000000 = 0.99.
        assertEquals(0.99, AppEventsLogger.events.get(0).valueToSum, 1e-9);
    }

    @Test
    public void jsonEventsBecomeBundlesOrPlainEvents() {
        tracker.logJsonEvent("level_up", "{\"name\":\"cave\",\"level\":3}");
        // An empty JSON object gives a plain event with no value and no parameters.
        tracker.logJsonEvent("opened", "{}");

        AppEventsLogger.Event withParams = AppEventsLogger.events.get(0);
        assertEquals("level_up", withParams.name);
        assertEquals("cave", withParams.parameters.getString("name"));
        assertEquals(3, withParams.parameters.getInt("level"));
        AppEventsLogger.Event plain = AppEventsLogger.events.get(1);
        assertEquals("opened", plain.name);
        assertNull(plain.valueToSum);
        assertTrue(plain.parameters.isEmpty());
    }
}
