/*
 * Wraps a Play BillingClient to load product details, launch purchase flows, and acknowledge or
 * consume finished purchases, passing results to a BillingListener and analytics events to
 * BillingSdk. The constructor opens a connection and calls listener.onReady once setup returns OK.
 * Later operations go through runWhenReady, which runs them at once or after a fresh connection.
 * Details from loadSkuDetails are cached in skuDetailsMap, which the price, title, type and launch
 * methods read under the map's own lock. pendingSku and pendingPrice are set when a flow is
 * launched, so later purchase callbacks can name the item in their events, and are cleared after a
 * completion or a failed launch.
 */
package com.miterix.fyber.common.store;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;

import util.xor.XorCodec;
import billing.PurchaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements BillingHandler on top of a single BillingClient instance that is passed in and owned
 * from then on; endConnection releases it.
 */
public class PlayBillingStore implements BillingHandler {

    private static String TAG = XorCodec.decode(new byte[]{}, "");
    /**
     * Sentinel held in lastResponseCode until the first onBillingSetupFinished stores a real code.
     */
    public static final int NO_RESPONSE = -1;

    protected BillingListener listener;
    /**
     * Set true only when a setup result is OK and false on disconnect; runWhenReady reads it to
     * decide whether a new connection is needed first.
     */
    private boolean billingReady;
    /**
     * Keyed by SkuDetails.getSku() and filled only in the querySkuDetailsAsync callback; every
     * read and write synchronizes on the map itself, and a later load for the same id replaces the
     * earlier entry.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Holds purchase tokens passed to consumePurchase; it is created lazily and never cleared, so
     * a given token leads to at most one consume request per instance.
     */
    private Set<String> requestedSkus;
    /**
     * The last SKU requested for purchase.
     */
    private String pendingSku = null;
    /**
     * The second string given to launchPurchaseFlow; events parse it with Long.parseLong and fall
     * back to -1 when it is null or not numeric.
     */
    private String pendingPrice = null;
    /**
     * Set of {@link Purchase}s that have been processed by calling
     * {@link BillingClient#acknowledgePurchase(AcknowledgePurchaseParams, AcknowledgePurchaseResponseListener)} or
     * {@link BillingClient#consumeAsync(ConsumeParams,
     * ConsumeResponseListener)}
     */
    private final Set<Purchase> handledPurchases = new HashSet<>();
    /**
     * Instance of the implementation of the {@link BillingClient}.
     */
    private BillingClient billingClient;

    /**
     * Overwritten on every setup callback, OK or not, after any onConnected task has run.
     */
    private int lastResponseCode = NO_RESPONSE;

    private Set<String> subscriptionSkus = new ArraySet<>();
    /**
     * Filled by loadSkuDetails before the query runs; isSubscriptionSku and isSubscriptionPurchase
     * consult it when no details are cached for an id.
     */
    private Set<String> inAppSkus = new ArraySet<>();

    /**
     * The connection starts at once; onReady fires only if this first setup returns OK, and later
     * reconnects made by runWhenReady run their own task instead of calling onReady again.
     */
    public PlayBillingStore(BillingClient billingClient, BillingListener listener) {
        this.billingClient = billingClient;
        this.listener = listener;
        startConnection(new Runnable() {
            @Override
            public void run() {
                if (PlayBillingStore.this.listener != null) {
                    PlayBillingStore.this.listener.onReady();
                }
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
            }
        });

    }

    /**
     * Returns null for a null purchase, an empty id list or an empty first id, so callers can test
     * the result with TextUtils.isEmpty; for ids ["a", "b"] it returns "a".
     */
    private String getFirstSku(Purchase purchase) {
        if (purchase == null) {
            return null;
        }
        ArrayList<String> skuList = purchase.getSkus();

        if (skuList.isEmpty()) {
            return null;
        }
        String sku = skuList.get(0);
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        return sku;
    }

    /**
     * Runs the task at once when connected, otherwise after a new connection is set up.
     */
    private void runWhenReady(Runnable runnable) {
        // When not ready, the same client is asked to connect again, and the task runs only if
        // that setup returns OK; on any other result the task is never run.
        if (billingReady) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }


    /**
     * Sends FLOW_LAUNCHED or FLOW_FAILED; the error text is passed only on failure, and the price
     * in micros is divided by 1E06, so 1990000 becomes 1.99. Any exception from tracking is caught
     * so the launch path is not interrupted.
     */
    private void reportEvent(String itemId, long priceWithoutCurrencySign, boolean isSuccess, String errorDescription) {
        try {
            String phase3Network = BillingSdk.isSubscription(itemId) ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, "");
            BillingSdk.trackEvent(isSuccess ? BillingEventType.FLOW_LAUNCHED :
                    BillingEventType.FLOW_FAILED, isSuccess ? null : errorDescription, itemId, phase3Network, priceWithoutCurrencySign, null, BillingSdk.getPriceMicros(itemId) / 1E06, BillingSdk.getCurrency(itemId));
            // A failed launch clears the pending item so that later purchase callbacks do not
            // report against it.
            if (!isSuccess) {
                clearPendingSku();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores every state but PURCHASED, such as PENDING. Subscriptions are acknowledged and
     * everything else is consumed, which lets an in-app item be bought again. Only a response code
     * of 0 (OK) adds the purchase to handledPurchases, notifies the listener, sends
     * PURCHASE_COMPLETED and clears the pending item; other codes do nothing further.
     */
    private void handlePurchase(final Purchase purchase) {
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.type = EnvironmentChecks.IN_APP;
        if (purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {
            purchaseInfo.sku = purchase.getSkus().get(0);
        }

        Logger.log(TAG, String.format(XorCodec.decode(new byte[]{}, ""), purchase.isAcknowledged(), purchase.getPurchaseState(), purchase.getOriginalJson()));
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // The branch depends on the cached details type for the first id, or on the fallback rule
        // when no details are cached.
        if (isSubscriptionPurchase(purchase)) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        handledPurchases.add(purchase);

                        if (listener != null) {
                            listener.handlePurchase(purchase);
                            listener.onPurchaseFailed(billingResult, purchase, XorCodec.decode(new byte[]{}, ""));
                        }

                        Logger.warn(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + purchase.getOriginalJson());
                        // The completion event and the clearing of the pending item both need a
                        // non-empty first id; the price argument here is fixed at -1, unlike in
                        // the consume branch.
                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {
                            BillingSdk.trackEvent(BillingEventType.PURCHASE_COMPLETED, null, getFirstSku(purchase), XorCodec.decode(new byte[]{}, ""), -1l, purchase.getOrderId(), BillingSdk.getPriceMicros(getFirstSku(purchase)) / 1E06, BillingSdk.getCurrency(getFirstSku(purchase)));
                            PlayBillingStore.this.clearPendingSku();
                        }
                    }
                }
            });
        } else {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == 0) {
                        handledPurchases.add(purchase);

                        if (listener != null) {
                            listener.handlePurchase(purchase);
                            listener.onPurchaseFailed(billingResult, purchase, XorCodec.decode(new byte[]{}, ""));
                        }

                        Logger.warn(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + purchase.getOriginalJson());
                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {
                            long price = -1l;

                            try {
                                // Long.parseLong throws NumberFormatException for a null or
                                // non-numeric pendingPrice; it is caught and the price stays -1.
                                price = Long.parseLong(pendingPrice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BillingSdk.trackEvent(BillingEventType.PURCHASE_COMPLETED, null, getFirstSku(purchase), XorCodec.decode(new byte[]{}, ""), price, purchase.getOrderId(), BillingSdk.getPriceMicros(getFirstSku(purchase)) / 1E06, BillingSdk.getCurrency(getFirstSku(purchase)));
                            PlayBillingStore.this.clearPendingSku();
                        }
                    }
                }
            });
        }
        // This log runs right after the async request is issued, before its callback has reported
        // anything.
        Logger.log(TAG, XorCodec.decode(new byte[]{}, "") + purchase + XorCodec.decode(new byte[]{}, "") + purchase.getSignature() + purchase.isAutoRenewing());

    }

    private void clearPendingSku() {
        pendingSku = null;
        pendingPrice = null;
    }

    /**
     * Does nothing unless the client is connected. Afterwards billingClient is null;
     * refreshPurchases tests for that, while the other methods call the client directly.
     */
    public void endConnection() {
        Logger.log(TAG, XorCodec.decode(new byte[]{}, ""));
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * onConnected may be null and runs only on an OK result, on the thread that delivers the
     * callback, before lastResponseCode is updated.
     */
    public void startConnection(Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            /**
             * Called to notify that setup is complete.
             *
             * @param billingResult The billing response format.
             */
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                XorCodec.decode(new byte[]{}, "");
                String msg = XorCodec.decode(new byte[]{}, "");

                msg += responseCode;
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    billingReady = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                }
                lastResponseCode = responseCode;
            }

            /**
             * Called to notify that the connection to the billing service was lost.
             */
            @Override
            public void onBillingServiceDisconnected() {
                // Marking the store not ready makes the next runWhenReady call connect again
                // rather than use the lost connection.
                billingReady = false;
            }
        });
    }

    /**
     * Returns null until loadSkuDetails has cached details for the id.
     */
    public SkuDetails getSkuDetails(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return skuDetailsMap.get(sku);
            }
        }
        return null;
    }

    @Override
    public long getPriceAmountMicros(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPriceAmountMicros();
                }
            }
        }
        return 0;
    }

    @Override
    public void queryPurchaseHistory(final String skuType) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                if (!skuType.equals(XorCodec.decode(new byte[]{}, "")) || isSubscriptionSupported()) {
                    billingClient.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                            try {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    List<Purchase> purchases = new ArrayList<Purchase>();
                                    for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                                        purchases.add(new Purchase(purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature()));
                                    }
                                    Logger.log(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + billingResult + XorCodec.decode(new byte[]{}, "") + purchases);
                                    refreshPurchases(purchases);
                                } else {
                                    String msg = XorCodec.decode(new byte[]{}, "");
                                    String.format(XorCodec.decode(new byte[]{}, ""), billingResult.getResponseCode(), billingResult.getDebugMessage());
                                }
                            } catch (Exception e) {
                                // The Purchase constructor throws JSONException on bad JSON; it is
                                // caught here along with any other failure, which drops the whole
                                // batch.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getPrice(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getPrice();
                }
            }
        }
        return "";
    }

    @Override
    public String getCurrency(String sku) {
        synchronized (skuDetailsMap) {
            SkuDetails details = skuDetailsMap.get(sku);
            return details == null ? "" : details.getPriceCurrencyCode();
        }
    }

    @Override
    public boolean isSubscriptionPurchase(Purchase purchase) {
        synchronized (skuDetailsMap) {
            ArrayList<String> list = purchase.getSkus();

            if (list.isEmpty()) {
                return false;
            }

            String sku = list.get(0);
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(), XorCodec.decode(new byte[]{}, ""));
            } else {
                return inAppSkus.contains(sku) || sku.startsWith(XorCodec.decode(new byte[]{}, ""));
            }
        }
    }

    @Override
    public String getTitle(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getTitle();
                }
            }
        }
        return "";
    }

    @Override
    public boolean isSubscriptionSku(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(), XorCodec.decode(new byte[]{}, ""));
            } else {
                return inAppSkus.contains(sku) || sku.startsWith(XorCodec.decode(new byte[]{}, ""));
            }
        }

    }

    @Override
    public String getDescription(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    return details.getDescription();
                }
            }
        }
        return "";
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        listener.onBillingError(responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            String desc = XorCodec.decode(new byte[]{}, "") + responseCode + billingResult.getDebugMessage();
            if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                desc = XorCodec.decode(new byte[]{}, "");
            }

            Logger.log(TAG, desc);

            if (!TextUtils.isEmpty(pendingSku)) {
                long price = -1l;

                try {
                    price = Long.parseLong(pendingPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BillingSdk.trackEvent(BillingEventType.PURCHASE_FAILED, desc, pendingSku, BillingSdk.isSubscription(pendingSku) ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), price, null, BillingSdk.getPriceMicros(pendingSku) / 1E06, BillingSdk.getCurrency(pendingSku));
            }
        }
    }

    @Override
    public void refreshPurchases(List<Purchase> purchases) {

        if (billingClient == null || !billingClient.isReady()) {
            Logger.log(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        Logger.log(TAG, XorCodec.decode(new byte[]{}, ""));
        handledPurchases.clear();

        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(BillingClient.BillingResponseCode.OK);
        onPurchasesUpdated(builder.build(), purchases);
    }

    @Override
    public void loadSkuDetails(final String skuType, final List<String> skus, final SkuDetailsResponseListener skuDetailsListener) {
        // Ids are sorted into subscriptionSkus or inAppSkus by comparing skuType to the decoded
        // type string, before any connection exists.
        if (TextUtils.equals(XorCodec.decode(new byte[]{}, ""), skuType)) {
            subscriptionSkus.addAll(skus);
        } else {
            inAppSkus.addAll(skus);
        }
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skus).setType(skuType);
                // Results are cached only when the code is OK and the list is non-null, but
                // skuDetailsListener, which must be non-null, always receives the raw result. If
                // setup never returns OK, the task does not run and the listener is never called.
                billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            synchronized (skuDetailsMap) {
                                for (SkuDetails details : list) {
                                    Logger.log(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + details);
                                    skuDetailsMap.put(details.getSku(), details);
                                }
                            }
                        }
                        skuDetailsListener.onSkuDetailsResponse(billingResult, list);
                    }
                });
            }
        });
    }

    @Override
    public boolean launchPurchaseFlow(final Activity activity, final String oldSku, final String prorationMode, String sku) {
        long price = -1l;

        try {
            price = Long.parseLong(sku);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BillingSdk.trackEvent(BillingEventType.FLOW_STARTED, null, oldSku, BillingSdk.isSubscription(oldSku) ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), price, null, BillingSdk.getPriceMicros(oldSku) / 1E06, BillingSdk.getCurrency(oldSku));

        // FLOW_STARTED is sent before this check, so every call sends it; an id without cached
        // details then gets FLOW_FAILED and false.
        synchronized (skuDetailsMap) {
            if (!skuDetailsMap.containsKey(oldSku)) {
                reportEvent(oldSku, price, false, XorCodec.decode(new byte[]{}, ""));
                return false;
            } else {
                pendingSku = oldSku;
                pendingPrice = sku;
                return launchBillingFlow(activity, skuDetailsMap.get(oldSku), prorationMode, sku);
            }
        }
    }

    /**
     * A token seen before only logs a warning and returns. listener.onError receives the token and
     * response code for every consume result, OK included, and the request waits on runWhenReady
     * like the other calls.
     */
    public void consumePurchase(final String purchaseToken, final String price) {

        if (requestedSkus == null) {
            requestedSkus = new HashSet<>();
        } else if (requestedSkus.contains(purchaseToken)) {
            Logger.warn(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        requestedSkus.add(purchaseToken);

        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                listener.onError(purchaseToken, billingResult.getResponseCode());
            }
        };
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder builder = ConsumeParams.newBuilder();
                builder.setPurchaseToken(purchaseToken);
                billingClient.consumeAsync(builder.build(), consumeListener);
            }
        });
    }


    /**
     * A synchronous feature check on the current client; a non-OK code is logged and yields false.
     */
    public boolean isSubscriptionSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported(XorCodec.decode(new byte[]{}, ""));
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            String msg = XorCodec.decode(new byte[]{}, "");
            Logger.log(TAG, msg + responseCode);
        }
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    public boolean launchBillingFlow(Activity activity, SkuDetails skuDetails, String oldSku, String prorationMode) {
        long price = -1l;

        try {
            price = Long.parseLong(prorationMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (skuDetails == null) {

            reportEvent(pendingSku, price, false, XorCodec.decode(new byte[]{}, ""));

            return false;
        }

        if (!billingClient.isReady()) {
            String msg = XorCodec.decode(new byte[]{}, "");
            return false;
        }

        String msg = XorCodec.decode(new byte[]{}, "") + oldSku + XorCodec.decode(new byte[]{}, "") + prorationMode;

        BillingFlowParams flowParams;

        if (!TextUtils.isEmpty(oldSku) && !TextUtils.isEmpty(prorationMode)) {
            flowParams =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .setObfuscatedAccountId(oldSku)
                            .setObfuscatedProfileId(prorationMode)
                            .build();
        } else {
            flowParams =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
        }
        BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
        // true only means the purchase screen was launched, not that anything was bought; a failed
        // launch is reported with the client's debug message and clears the pending item through
        // reportEvent.
        boolean successfulLaunch = responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK;

        reportEvent(pendingSku, price, successfulLaunch, responseCode.getDebugMessage());

        return successfulLaunch;
    }

    /**
     * Returns -1 until the first setup result arrives, and after that the code of the most recent
     * one.
     */
    public int getLastResponseCode() {
        return lastResponseCode;
    }

    @Override
    public void onPurchaseHistoryLoaded(String skuType, List<String> skus, ProductDetailsResponseListener purchaseHistoryResponseListener) {

    }
}
