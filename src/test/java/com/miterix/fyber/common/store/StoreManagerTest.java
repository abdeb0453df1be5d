/*
 * Drives the StoreManager singleton against a test BillingClient whose static lists of features,
 * product details, SKU details and purchases the tests fill and inspect. A PurchaseCallback
 * installed on MainHandler turns each callback into one string, so the tests can compare the exact
 * order of ready, error code, purchase event, JSON and result calls. setUp resets the client and
 * installs a new callback for each test. The tests then call init and addSkus and check prices,
 * the purchase flow, consumption and acknowledgement, restoring through consumeAll, the app-side
 * BillingManager calls, and reconnecting after a forced disconnect.
 */
package com.miterix.fyber.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {
    /**
     * Both purchases use purchaseState 1, which the tests treat as completed; an unfinished
     * purchase is made by replacing the state with 2.
     */
    private static final String GEMS = "{\"productId\":\"gems\",\"purchaseToken\":\"tok-gems\",\"orderId\":\"GPA.1\",\"purchaseState\":1}";
    private static final String VIP = "{\"productId\":\"vip\",\"purchaseToken\":\"tok-vip\",\"orderId\":\"GPA.2\",\"purchaseState\":1}";

    private final List<String> calls = new ArrayList<>();
    private final StoreManager store = StoreManager.getInstance();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets the fake client's static state before the callback is installed and before any
        // test touches it.
        BillingClient.reset();
        // Each callback adds one string to calls, so the asserts check both content and order;
        // onPurchaseFailed records the response code and the purchase token.
        MainHandler.purchaseCallback = new PurchaseCallback() {
            public void onReady() { calls.add("ready"); }
            public void onEvent(String json, String signature) { calls.add("event " + json + " " + signature); }
            public void onPurchaseFailed(BillingResult result, Purchase purchase, String response) {
                calls.add("result " + result.getResponseCode() + " " + purchase.getPurchaseToken());
            }
            public void onPurchaseJson(String json) { calls.add("json " + json); }
            public void onBillingError(int code) { calls.add("code " + code); }
        };
    }

    // The store asks for its features and types by hidden names, which are "" here: a client that
    // supports "" gets the product details handler, and a product of type "" is a subscription.
    private void openWithProductDetails() {
        BillingClient.features.add("");
        // gems is an in-app product at 1990000 micros; vip carries an offer id and is later read
        // back as $4.99 and 4990000 EUR.
        BillingClient.productDetails.add(new ProductDetails("gems", "inapp", "Gems", "A bag of gems", null, 1990000, "$1.99", "USD"));
        BillingClient.productDetails.add(new ProductDetails("vip", "", "VIP", "Monthly pass", "offer-1", 4990000, "$4.99", "EUR"));
        // The ready callback and the prices are expected to be available as soon as init and
        // addSkus return, with no looper idling.
        store.init(app);
        store.addSkus(new String[]{"gems"}, new String[]{"vip"});
    }

    private static Purchase purchase(String json) throws Exception {
        // Every test purchase carries the signature sig, which then appears in the recorded event
        // strings.
        return new Purchase(json, "sig");
    }

    /**
     * Lists the tokens of the purchases the fake client still holds; a consumed purchase no longer
     * appears here.
     */
    private static List<String> owned() {
        List<String> tokens = new ArrayList<>();
        for (Purchase purchase : BillingClient.purchases) {
            tokens.add(purchase.getPurchaseToken());
        }
        return tokens;
    }

    @Test
    public void connectsAndReadsTheCatalogueGiven() {
        openWithProductDetails();

        assertTrue(store.isReady());
        assertTrue(calls.contains("ready"));
        assertEquals("$1.99", store.getPrice("gems"));
        assertEquals("Gems", store.getSkuInfo("gems"));
        assertEquals("A bag of gems", store.getDetails("gems"));
        assertEquals("$4.99", store.getPrice("vip"));
        assertEquals("Monthly pass", store.getDetails("vip"));
        assertEquals(4990000, BillingSdk.getPriceMicros("vip"));
        assertEquals("EUR", BillingSdk.getCurrency("vip"));
        // An id that is not in the catalogue reads as an empty price.
        assertEquals("", store.getPrice("coins"));
    }

    @Test
    public void olderClientGetsTheSkuDetailsHandler() throws Exception {
        // No feature flag is added here, so the store is expected to use this SKU details entry
        // instead of product details.
        BillingClient.skuDetails.add(new SkuDetails("{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"Gems\",\"description\":\"Few gems\"}"));
        store.init(app);
        // A null subscription array is accepted.
        store.addSkus(new String[]{"gems"}, null);

        assertEquals("$0.99", store.getPrice("gems"));
        assertEquals("Gems", store.getSkuInfo("gems"));
        assertEquals("Few gems", store.getDetails("gems"));
        assertEquals(990000, store.getPriceAmountMicros("gems"));
        assertEquals("USD", BillingSdk.getCurrency("gems"));
        // Once the main looper is idled, the fake flow reports code 1 through onBillingError.
        assertTrue(store.launchPurchaseFlow(activity, "gems", "user-1", "99"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("code 1"));
    }

    @Test
    public void purchaseFlowEndsCancelledAndAPurchaseTheTestMakesIsConsumed() throws Exception {
        openWithProductDetails();
        calls.clear();

        assertTrue(store.launchPurchaseFlow(activity, "gems", "user-1", "199"));
        shadowOf(Looper.getMainLooper()).idle();
        // Launching on its own ends in code 1 and records no purchase.
        assertEquals(Arrays.asList("code 1"), calls);
        assertTrue(BillingClient.purchases.isEmpty());

        calls.clear();
        BillingClient.purchase(purchase(GEMS));
        // A purchase made from the client side gives, in order, code 0, the event with its
        // signature, then result 0 for its token. The gems purchase is consumed, so nothing stays
        // owned.
        assertEquals(Arrays.asList("code 0", "event " + GEMS + " sig", "result 0 tok-gems"), calls);
        assertTrue(owned().isEmpty());
    }

    @Test
    public void subscriptionIsAcknowledgedAndKept() throws Exception {
        openWithProductDetails();
        calls.clear();

        BillingClient.purchase(purchase(VIP));

        // Three callbacks are expected. The second comes from onPurchaseJson, and its JSON carries
        // the purchase token and the app's package name.
        assertEquals(3, calls.size());
        JSONObject json = new JSONObject(calls.get(1).substring("json ".length()));
        assertEquals("tok-vip", json.getString("purchaseToken"));
        assertEquals(app.getPackageName(), json.getString(""));
        // Unlike gems, the subscription stays owned and is marked acknowledged.
        assertEquals(Arrays.asList("tok-vip"), owned());
        assertTrue(BillingClient.purchases.get(0).isAcknowledged());
    }

    @Test
    public void unknownProductOrUnfinishedPurchaseIsNotHandled() throws Exception {
        openWithProductDetails();
        calls.clear();

        // coins is not in the catalogue, so the flow is refused and reports nothing.
        assertFalse(store.launchPurchaseFlow(activity, "coins", "user-1", "100"));
        BillingClient.purchase(purchase(GEMS.replace("\"purchaseState\":1", "\"purchaseState\":2")));
        shadowOf(Looper.getMainLooper()).idle();

        // For the purchase in state 2 only code 0 is heard, with no event or result, and its token
        // stays owned.
        assertEquals(Arrays.asList("code 0"), calls);
        assertEquals(Arrays.asList("tok-gems"), owned());
    }

    @Test
    public void restoreReprocessesTheOwnedPurchases() throws Exception {
        openWithProductDetails();
        BillingClient.purchases.add(purchase(GEMS));
        calls.clear();

        // consumeAll runs an owned purchase through the same path as a new one: the event is
        // reported and the gems purchase is consumed.
        store.consumeAll();

        assertTrue(calls.contains("event " + GEMS + " sig"));
        assertTrue(owned().isEmpty());
    }

    @Test
    public void consumesByTokenOnce() throws Exception {
        openWithProductDetails();
        BillingClient.purchases.add(purchase(VIP));

        // Consuming by token removes the owned purchase. A second purchase with the same token,
        // added afterwards, is not consumed again.
        store.consumePurchase("tok-vip");
        assertTrue(owned().isEmpty());

        BillingClient.purchases.add(purchase(VIP));
        store.consumePurchase("tok-vip");
        assertEquals(Arrays.asList("tok-vip"), owned());
    }

    @Test
    public void appCallsReachTheStore() throws Exception {
        openWithProductDetails();
        // BillingManager wraps the store on the app side; its calls are expected to act on the
        // store state set up above.
        BillingManager manager = BillingManager.getInstance();
        assertTrue(manager.isBillingReady());
        calls.clear();

        manager.startPurchase(activity, "gems", "user-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("code 1"), calls);

        BillingClient.purchases.add(purchase(VIP));
        manager.consumeSku("tok-vip");
        assertTrue(owned().isEmpty());

        BillingClient.purchases.add(purchase(GEMS));
        // A pause followed by a resume is enough to reprocess the owned gems purchase.
        manager.onPause(activity);
        manager.onResume(activity);
        assertTrue(calls.contains("event " + GEMS + " sig"));
        assertTrue(owned().isEmpty());
    }

    @Test
    public void reconnectKeepsTheHandlerAndItsCatalogue() {
        openWithProductDetails();

        // disconnectAll drops the connection. After five seconds of main-looper time the store is
        // ready again, and the catalogue loaded before the drop is still served.
        BillingClient.disconnectAll();
        assertFalse(store.isReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(store.isReady());
        assertEquals("$1.99", store.getPrice("gems"));
    }
}
