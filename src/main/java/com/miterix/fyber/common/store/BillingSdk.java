/*
 * Every method here fetches the one StoreManager instance and passes its arguments on unchanged,
 * so the store keeps all the state. The exception is trackEvent, which builds a map and writes it
 * to the event log. Call init before the other methods, since it starts the store that they read.
 */
package com.miterix.fyber.common.store;

import android.app.Activity;
import android.app.Application;

import com.miterix.fyber.common.log.EventLog;

import java.util.HashMap;

/**
 * The store's static face: the app starts the store and reaches it here, and the billing handlers
 * read product prices and types and report the steps of a purchase through it.
 */
public class BillingSdk {

    public static void init(Application application) {
        // Starts the store with the application. Purchases, prices and readiness come from the
        // store this call sets up.
        StoreManager.getInstance().init(application);
    }

    public static void onPause(Activity activity) {
        StoreManager.getInstance().onPause(activity);
    }

    public static void onResume(Activity activity) {
        StoreManager.getInstance().resumeRefresh(activity);
    }

    public static void addSkus(String[] inAppSkus, String[] subsSkus) {
        StoreManager.getInstance().addSkus(inAppSkus, subsSkus);
    }

    public static boolean launchPurchaseFlow(Activity activity, String sku, String userId, String amount) {
        return StoreManager.getInstance().launchPurchaseFlow(activity, sku, userId, amount);
    }

    public static void consumePurchase(String purchaseToken) {
        StoreManager.getInstance().consumePurchase(purchaseToken);
    }

    public static boolean isReady() {
        return StoreManager.getInstance().isReady();
    }

    public static boolean isSubscription(String sku) {
        return StoreManager.getInstance().isOwned(sku);
    }

    /**
     * The price comes back as a whole number of micros, as the store reports it for the given
     * product id.
     */
    public static long getPriceMicros(String sku) {
        return StoreManager.getInstance().getPriceAmountMicros(sku);
    }

    public static String getCurrency(String sku) {
        return StoreManager.getInstance().getCurrency(sku);
    }

    /**
     * The enum's name becomes the event key, so a completed purchase is logged as
     * PURCHASE_COMPLETED.
     */
    public static void trackEvent(BillingEventType type, String error, String sku, String skuType, long price,
                                  String orderId, double value, String currency) {
        // All seven keys are written on every call, even when a value is null, because HashMap
        // accepts null values. Each event therefore carries the same set of fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("error", error);
        params.put("sku", sku);
        params.put("type", skuType);
        params.put("price", price);
        params.put("order_id", orderId);
        params.put("value", value);
        params.put("currency", currency);
        EventLog.track(type.name(), params);
    }
}
