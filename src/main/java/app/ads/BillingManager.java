package app.ads;

import android.app.Activity;

import com.miterix.fyber.common.store.BillingSdk;

/** The app's door to the in-app store: purchases, consumption, readiness and the activity's pause and resume. */
public class BillingManager {

    private static final BillingManager instance = new BillingManager();

    public static BillingManager getInstance() {
        return instance;
    }

    // The game hands its PurchaseCallback to MainHandler.purchaseCallback; the store needs nothing more
    // at these two steps of the start: BillingSdk.init connects it.
    public void registerListeners() {
    }

    public void attach() {
    }

    public void onPause(Activity activity) {
        BillingSdk.onPause(activity);
    }

    public void onResume(Activity activity) {
        BillingSdk.onResume(activity);
    }

    public void startPurchase(Activity activity, String identifier, String sku) {
        BillingSdk.launchPurchaseFlow(activity, identifier, sku, null);
    }

    public void consumeSku(String purchaseToken) {
        BillingSdk.consumePurchase(purchaseToken);
    }

    public boolean isBillingReady() {
        return BillingSdk.isReady();
    }
}
