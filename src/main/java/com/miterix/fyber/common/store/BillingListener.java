package com.miterix.fyber.common.store;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * What the billing handlers report to the store: connected, a purchase acknowledged or consumed,
 * the result of that, the response code of each purchase update, and the result of a consumption.
 */
public interface BillingListener {

    void onReady();

    void handlePurchase(Purchase purchase);

    void onPurchaseFailed(BillingResult billingResult, Purchase purchase, String productId);

    void onBillingError(int code);

    void onError(String text, int requestCode);
}
