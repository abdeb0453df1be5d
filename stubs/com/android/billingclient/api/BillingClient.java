// Stand-in for Google Play Billing's client: there is no Play Store here. It connects, answers
// catalogue queries with the products a test puts in, and answers unpaid: a purchase flow ends
// cancelled, and the store owns no purchase unless a test's own call puts one in.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int FEATURE_NOT_SUPPORTED = -2;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;

    /** What the store offers and what this device owns, as a test puts them in. */
    public static final List<ProductDetails> productDetails = new ArrayList<>();
    public static final List<SkuDetails> skuDetails = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    public static final Set<String> features = new HashSet<>();
    private static final List<BillingClient> connected = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private BillingClientStateListener connection;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** A test's call: forgets the products, purchases, features and connections. */
    public static void reset() {
        productDetails.clear();
        skuDetails.clear();
        purchases.clear();
        features.clear();
        connected.clear();
    }

    /** A test's call: the test buys the purchase, and Play reports it to every connected client. */
    public static void purchase(Purchase purchase) {
        purchases.add(purchase);
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        for (BillingClient client : new ArrayList<>(connected)) {
            client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), list);
        }
    }

    /** A test's call: the billing service drops every connection. */
    public static void disconnectAll() {
        for (BillingClient client : new ArrayList<>(connected)) {
            BillingClientStateListener lost = client.connection;
            client.endConnection();
            lost.onBillingServiceDisconnected();
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return connection != null;
    }

    // Only the listener that sets up the connection hears of its loss, as with Play.
    public void startConnection(BillingClientStateListener stateListener) {
        if (connection == null) {
            connection = stateListener;
            connected.add(this);
        }
        // Answers within the call; Play Billing answers later, once its service binds.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    /**
     * Here a client can connect again after this; Play Billing's client, once ended, can't be
     * reused.
     */
    public void endConnection() {
        connection = null;
        connected.remove(this);
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return result(SERVICE_DISCONNECTED);
        }
        return result(features.contains(feature) ? BillingResponseCode.OK : FEATURE_NOT_SUPPORTED);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(SERVICE_DISCONNECTED);
        }
        if (!params.names(productDetails, skuDetails)) {
            return result(DEVELOPER_ERROR);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    private Purchase owned(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * Unlike Play, acknowledge and consume neither check the connection nor wait: they answer
     * within the call.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = owned(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(result(purchase != null ? BillingResponseCode.OK : ITEM_NOT_OWNED));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = owned(params.purchaseToken);
        purchases.remove(purchase);
        responseListener.onConsumeResponse(result(purchase != null ? BillingResponseCode.OK : ITEM_NOT_OWNED), params.purchaseToken);
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        queryPurchaseHistoryAsync(params.productType, responseListener);
    }

    /**
     * The product type is ignored and only purchases still owned are listed, whereas Play's
     * history is per type and keeps consumed ones.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onPurchaseHistoryResponse(result(SERVICE_DISCONNECTED), null);
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        }
        responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : skuDetails) {
            if (params.skus.contains(details.getSku())) {
                found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(result(isReady() ? BillingResponseCode.OK : SERVICE_DISCONNECTED), found);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : productDetails) {
            if (params.names(details.getProductId())) {
                found.add(details);
            }
        }
        responseListener.onProductDetailsResponse(result(isReady() ? BillingResponseCode.OK : SERVICE_DISCONNECTED), found);
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike Play Billing, build here needs neither a listener nor enablePendingPurchases,
         * both of which the real build demands.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
