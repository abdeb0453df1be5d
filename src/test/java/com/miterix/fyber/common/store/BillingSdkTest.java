/*
 * Checks the static BillingSdk methods against a test billing client. A started app connects the
 * store, fake SKU details are added, and addSkus turns them into price-in-micros and currency
 * lookups by id. The purchase part launches a flow for a loaded id, drains the main looper, and
 * expects the list returned by connectStore to hear only code 1, with no purchase recorded.
 */
package com.miterix.fyber.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ads2.StartedApp;

// The catalogue, loaded through the store's static face in the app as its start connects the store.
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class BillingSdkTest {

    private static SkuDetails sku(String id, String type, long micros, String currency) throws Exception {
        // Builds SkuDetails from a hand-written JSON string holding only id, type, micros and
        // currency; nothing is escaped, so the ids and currencies passed in must not contain
        // quotes.
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"price_amount_micros\":" + micros
                + ",\"price_currency_code\":\"" + currency + "\"}");
    }

    @Test
    public void productListBecomesPricesAndAPurchaseOfALoadedIdEndsUnpaid() throws Exception {
        StartedApp app = new StartedApp();
        List<String> heard = app.connectStore();
        BillingClient.skuDetails.add(sku("coins_small", "inapp", 990000, "USD"));
        BillingClient.skuDetails.add(sku("coins_big", "inapp", 4990000, "GBP"));
        BillingClient.skuDetails.add(sku("pass_month", "subs", 2990000, "EUR"));

        // In-app ids and subscription ids go in separate arrays, matching the inapp and subs types
        // of the details added above.
        BillingSdk.addSkus(new String[]{"coins_small", "coins_big"}, new String[]{"pass_month"});

        assertTrue(BillingSdk.isReady());
        assertEquals(990000, BillingSdk.getPriceMicros("coins_small"));
        assertEquals("USD", BillingSdk.getCurrency("coins_small"));
        assertEquals(4990000, BillingSdk.getPriceMicros("coins_big"));
        assertEquals("GBP", BillingSdk.getCurrency("coins_big"));
        assertEquals(2990000, BillingSdk.getPriceMicros("pass_month"));
        assertEquals("EUR", BillingSdk.getCurrency("pass_month"));
        // An id that was never loaded reads as 0 micros and an empty currency rather than
        // throwing.
        assertEquals(0, BillingSdk.getPriceMicros("gold_bar"));
        assertEquals("", BillingSdk.getCurrency("gold_bar"));

        // Cleared here so that only the outcome of the purchase flow is compared, not the
        // callbacks from connecting.
        heard.clear();
        assertTrue(BillingSdk.launchPurchaseFlow(app.activity, "coins_big", "user-1", "499"));
        // Idling the main looper delivers the posted purchase result before the assert runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("code 1"), heard);
        assertTrue(BillingClient.purchases.isEmpty());
    }
}
