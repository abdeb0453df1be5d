package com.miterix.fyber.common.store;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * One billing API behind {@link BillingStore}: {@link BillingStore2} for product details,
 * {@link PlayBillingStore} for the older SKU details. Each answers the catalogue query of its own API.
 */
public interface BillingHandler {

    long getPriceAmountMicros(String sku);

    void onPurchaseHistoryLoaded(String skuType, List<String> skus, ProductDetailsResponseListener listener);

    void loadSkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener listener);

    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);

    void refreshPurchases(List<Purchase> purchases);

    boolean launchPurchaseFlow(Activity activity, String sku, String userId, String amount);

    boolean isSubscriptionPurchase(Purchase purchase);

    String getTitle(String sku);

    String getPrice(String sku);

    String getDescription(String sku);

    String getCurrency(String sku);

    boolean isSubscriptionSku(String sku);

    void queryPurchaseHistory(String skuType);

    void consumePurchase(String purchaseToken, String price);
}
