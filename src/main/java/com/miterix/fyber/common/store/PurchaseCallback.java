/*
 * Callback interface through which the store layer reports readiness, purchases, failures and
 * billing error codes to its owner.
 */
package com.miterix.fyber.common.store;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface PurchaseCallback {

    void onReady();

    void onEvent(String sku, String value);

    void onPurchaseFailed(BillingResult billingResult, Purchase purchase, String response);

    void onPurchaseJson(String res);

    void onBillingError(int responseCode);
}
