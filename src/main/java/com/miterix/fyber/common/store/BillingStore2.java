/*
 * Wraps a Play Billing client so callers can load product details, start purchases and finish
 * them, reporting through a BillingListener and BillingSdk tracking events. The client connects in
 * the constructor and retries after disconnects. onPurchaseHistoryLoaded fills the shared
 * productDetails cache, and all price, title and type lookups read from that cache under its own
 * lock. A purchase starts in launchPurchaseFlow, which records currentSku and currentAmount. The
 * library then reports the result to onPurchasesUpdated, which acknowledges subscriptions or
 * consumes one-time items and then notifies the listener. A sku must be in the cache before
 * launchPurchaseFlow can succeed for it.
 */
package com.miterix.fyber.common.store;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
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
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import billing.PurchaseInfo;
import util.xor.XorCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads depend on the cache, and purchase tracking depends on the pending sku and amount fields,
 * so these must be filled before purchases are launched.
 */
public class BillingStore2 implements BillingHandler {

    private final String tag = XorCodec.decode(new byte[]{}, "");

    /**
     * Set to true when setup finishes with code 0, and set to false in the disconnect callback of
     * connect.
     */
    private boolean connected;
    /**
     * Maps product id to ProductDetails. It is written only in the product-details response
     * callback and read by the getters, so every access synchronizes on this map.
     */
    private final Map<String, ProductDetails> productDetails = new HashMap<>();

    private static final String emptyValue = XorCodec.decode(new byte[]{}, "");

    /**
     * Null-checked before the calls in the constructor, handlePurchase and consumePurchase.
     * onPurchasesUpdated calls it without a check, so it must be set before purchase updates
     * arrive.
     */
    protected BillingListener listener;
    // 当前购买的sku
    private String currentSku = null;
    /**
     * Holds the raw amount string passed to launchPurchaseFlow. Tracking parses it with
     * Long.parseLong, so "499" becomes 499, while null or "4.99" throws, is printed and falls back
     * to -1.
     */
    private String currentAmount = null;

    /**
     * A purchase is added only after a successful acknowledge or consume, and the set is cleared
     * at the start of each refreshPurchases call.
     */
    private final Set<Purchase> processedPurchases = new HashSet<>();

    /**
     * Together with retryDelayMs and retryCount, this allows up to three delayed reconnects, 5000
     * ms apart. For example, with four disconnects and no successful setup between them, three
     * retries are posted and the fourth is dropped.
     */
    private final int maxRetries = 3;
    private final long retryDelayMs = 5000;
    private int retryCount = 0;

    /**
     * Re-runs connect with the same task, so work that was waiting for a connection still runs
     * once a retried setup succeeds.
     */
    private class RetryRunnable implements Runnable {
        private Runnable task;

        public RetryRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            connect(task);
        }
    }

    /**
     * Starts connecting at once. listener.onReady fires only after setup reports code 0, so
     * callers must wait for it before querying details or buying.
     */
    public BillingStore2(BillingClient billingClient, BillingListener l) {
        this.billingClient = billingClient;

        this.listener = l;

        connect(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
            }
        });
    }

    /**
     * retryCount is increased when the retry is posted, not when it finishes, so the limit counts
     * scheduled attempts. It goes back to zero only when a setup succeeds.
     */
    private void retryConnect(Runnable task) {
        if (retryCount < maxRetries) {
            MainHandler.getHandler().postDelayed(new RetryRunnable(task), retryDelayMs);
            retryCount++;
        }
    }

    // 获取商品的sku
    private String getFirstSku(Purchase purchase) {
        // Returns null for a null purchase, an empty sku list or an empty first sku, so callers
        // can use a single TextUtils.isEmpty test.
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
     * Created lazily by consumePurchase. A sku stays in the set for the life of this object, so
     * later consume requests for the same sku are ignored.
     */
    private Set<String> requestedSkus;

    //发起购买流程
    private boolean launchPurchaseFlow(Activity activity, final String sku, ProductDetails skuDetails, String userId, String amount) {
        // The parsed price is used only for tracking events. If amount is not a whole number, the
        // events carry -1.
        long price = -1L;
        try {
            price = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //跟踪购买结果
        if (skuDetails == null) {
            // A missing ProductDetails is tracked as a failed flow, and trackPurchaseResult then
            // calls reset to clear the pending sku and amount.
            trackPurchaseResult(currentSku, price, false, XorCodec.decode(new byte[]{}, ""));
            return false;
        }

        // Returns without a tracking event. currentSku and currentAmount, already set by the
        // public overload, stay set.
        if (!billingClient.isReady()) {
            XorCodec.decode(new byte[]{}, "");
            return false;
        }

        String errorMessage = XorCodec.decode(new byte[]{}, "") + userId + XorCodec.decode(new byte[]{}, "") + amount;
        List<BillingFlowParams.ProductDetailsParams> products = new ArrayList<>();

        // Subscriptions need an offer token, and the first offer is used. A subscription with no
        // offers leaves the list empty, and the check below returns false.
        if (BillingSdk.isSubscription(sku)) {
            if (skuDetails.getSubscriptionOfferDetails() != null && skuDetails.getSubscriptionOfferDetails().size() > 0) {
                products.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).setOfferToken(skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken()).build()
                );
            }
        } else {
            // One-time products are launched without an offer token.
            products.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build()
            );
        }


        if (products.isEmpty()) {
            XorCodec.decode(new byte[]{}, "");
            return false;
        }

        BillingFlowParams flowParams;

        // The account and profile ids are attached only when both userId and amount are non-empty.
        // Otherwise neither is sent.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(amount)) {
            flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(products).setObfuscatedAccountId(userId).setObfuscatedProfileId(amount).build();
        } else {
            flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(products).build();
        }

        //开始购买流程
        BillingResult BillingResult = billingClient.launchBillingFlow(activity, flowParams);
        // Code 0 is BillingResponseCode.OK. Here it only means the purchase screen was launched,
        // and the real outcome arrives later in onPurchasesUpdated.
        boolean success = BillingResult.getResponseCode() == 0;
        // Tracks the launch against currentSku, which the public overload set just before calling.
        // A failed launch also resets the pending state.
        trackPurchaseResult(currentSku, price, success, BillingResult.getDebugMessage());
        return success;
    }

    //处理购买交易
    private void handlePurchase(Purchase purchase) {
        PurchaseInfo transaction = new PurchaseInfo();
        transaction.source = MainHandler.source;

        if (!purchase.getProducts().isEmpty()) {
            transaction.sku = purchase.getProducts().get(0);
        }

        Logger.debug(tag, String.format(XorCodec.decode(new byte[]{}, ""), purchase.isAcknowledged(), purchase.getPurchaseState(), purchase.getOriginalJson()));

        // Only purchases in state 1 (PURCHASED) continue. Pending or unspecified purchases are
        // logged and left without being acknowledged or consumed.
        if (purchase.getPurchaseState() != 1) {
            return;
        }

        // Subscriptions are acknowledged so the entitlement is kept. Other purchases are consumed,
        // which lets the same product be bought again.
        if (isSubscriptionPurchase(purchase)) {
            //订阅购买
            AcknowledgePurchaseParams a2 = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(a2, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        // Runs only on code 0. A failed acknowledge adds no record, sends no
                        // listener call and fires no tracking event.
                        processedPurchases.add(purchase);
                        if (listener != null) {
                            listener.handlePurchase(purchase);
                            listener.onPurchaseFailed(billingResult, purchase, XorCodec.decode(new byte[]{}, ""));
                        }

                        Logger.info(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + purchase.getOriginalJson());
                        // The tracked price comes from BillingSdk micros divided by 1,000,000, so
                        // 4990000 becomes 4.99. Tracking and reset are skipped when the purchase
                        // has no usable first sku.
                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {
                            //跟踪购买成功事件
                            BillingSdk.trackEvent(BillingEventType.PURCHASE_COMPLETED, null,
                                    getFirstSku(purchase), XorCodec.decode(new byte[]{}, ""), -1L, purchase.getOrderId(), (double) BillingSdk.getPriceMicros(getFirstSku(purchase)) / (double) 1000000,
                                    BillingSdk.getCurrency(getFirstSku(purchase)));
                            // Clears the pending sku so a later failure in onPurchasesUpdated is
                            // not reported against this completed purchase.
                            reset();
                        }
                    }
                }
            });
        } else {
            // Consuming uses the purchase token. As with acknowledging, the listener and tracking
            // run only when the response code is 0.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == 0) {
                        processedPurchases.add(purchase);
                        if (listener != null) {
                            listener.handlePurchase(purchase);
                            listener.onPurchaseFailed(billingResult, purchase, XorCodec.decode(new byte[]{}, ""));
                        }

                        Logger.info(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + purchase.getOriginalJson());
                        if (!TextUtils.isEmpty(getFirstSku(purchase))) {
                            // Unlike the subscription path, which reports -1, the consume path
                            // reports the amount parsed from currentAmount, with -1 if it is
                            // missing or not numeric.
                            long amount = -1L;
                            try {
                                amount = Long.parseLong(currentAmount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //跟踪购买成功事件
                            BillingSdk.trackEvent(BillingEventType.PURCHASE_COMPLETED, null,
                                    getFirstSku(purchase), XorCodec.decode(new byte[]{}, ""), amount, purchase.getOrderId(), (double) BillingSdk.getPriceMicros(getFirstSku(purchase)) / (double) 1000000, BillingSdk.getCurrency(getFirstSku(purchase)));
                            reset();
                        }
                    }
                }
            });
        }
        // This log line runs as soon as the async acknowledge or consume call has been issued,
        // before its callback has run.
        Logger.debug(tag, XorCodec.decode(new byte[]{}, "") + purchase + XorCodec.decode(new byte[]{}, "") + purchase.getSignature() + purchase.isAutoRenewing());
    }

    /* ***********************************************公开API************************************************* */

    public void reset() {
        // Called after a tracked purchase completes and after any failed launch, so only one
        // pending purchase is ever tracked.
        currentSku = null;
        currentAmount = null;
    }

    //获取商品价格
    @Override
    public long getPriceAmountMicros(String sku) {
        // For one-time products this reads the one-time offer. For subscriptions it reads the
        // first pricing phase of the first offer. The branch is chosen by
        // BillingSdk.isSubscription, not by the cached product type. It returns 0 for an uncached
        // sku, a missing offer or an empty phase list. For example, a first phase of 990000 micros
        // means 0.99 in the product's currency.
        synchronized (productDetails) {
            if (productDetails.containsKey(sku)) {
                ProductDetails skuDetails = productDetails.get(sku);
                if (skuDetails != null) {
                    if (!BillingSdk.isSubscription(sku)) {
                        return skuDetails.getOneTimePurchaseOfferDetails() == null ? 0 : skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                    } else {
                        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList =
                                skuDetails.getSubscriptionOfferDetails();
                        if (offerDetailsList != null && offerDetailsList.size() > 0) {
                            List<ProductDetails.PricingPhase> pricingPhaseList =
                                    (offerDetailsList.get(0)).getPricingPhases().getPricingPhaseList();
                            if (!pricingPhaseList.isEmpty()) {
                                return pricingPhaseList.get(0).getPriceAmountMicros();
                            }
                        }
                    }
                }
            }
        }

        return 0;
    }

    //查询已购买商品
    @Override
    public void queryPurchaseHistory(final String sku) {
        // If the client is not ready this returns silently, with no reconnect and no deferred run.
        if (!billingClient.isReady()) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }


        // The anonymous Runnable is run inline on the calling thread, not posted anywhere.
        new Runnable() {
            @Override
            public void run() {
                // For one particular sku value, the query also requires isBillingReady's feature
                // check to pass.
                if (XorCodec.decode(new byte[]{}, "").equals(sku)) {
                    if (!isBillingReady()) {
                        return;
                    }
                }

                QueryPurchaseHistoryParams queryPurchaseHistoryParams =
                        QueryPurchaseHistoryParams.newBuilder()
                                .setProductType(sku)
                                .build();

                billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                        try {
                            if (billingResult.getResponseCode() == 0) {
                                // A null or empty history only logs. refreshPurchases is not
                                // called, so processedPurchases keeps its contents.
                                if (list == null || list.isEmpty()) {
                                    Logger.debug(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
                                    return;
                                }

                                List<Purchase> purchases = new ArrayList<>();
                                for (PurchaseHistoryRecord purchase : list) {
                                    // Rebuilds each history record as a Purchase from its JSON and
                                    // signature, so it goes through the same handlePurchase path
                                    // as a live purchase.
                                    purchases.add(new Purchase(purchase.getOriginalJson(), purchase.getSignature()));
                                }

                                Logger.debug(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + billingResult + XorCodec.decode(new byte[]{}, "") + list);
                                refreshPurchases(purchases);
                            } else {
                                XorCodec.decode(new byte[]{}, "");
                                String.format(XorCodec.decode(new byte[]{}, ""), billingResult.getResponseCode(), billingResult.getDebugMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.run();
    }

    //返回商品格式化价格
    @Override
    public String getPrice(String sku) {
        // Follows the same branch rules as getPriceAmountMicros but returns the formatted price
        // string. It returns an empty string when no price is found.
        synchronized (productDetails) {
            if (productDetails.containsKey(sku)) {
                ProductDetails skuDetails = productDetails.get(sku);
                if (skuDetails != null) {
                    if (!BillingSdk.isSubscription(sku)) {
                        return skuDetails.getOneTimePurchaseOfferDetails() == null ? "" : skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    } else {
                        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList =
                                skuDetails.getSubscriptionOfferDetails();
                        if (offerDetailsList != null && offerDetailsList.size() > 0) {
                            List<ProductDetails.PricingPhase> pricingPhaseList =
                                    (offerDetailsList.get(0)).getPricingPhases().getPricingPhaseList();
                            if (!pricingPhaseList.isEmpty()) {
                                return pricingPhaseList.get(0).getFormattedPrice();
                            }
                        }
                    }
                }
            }
        }

        return "";
    }

    @Override
    public boolean isSubscriptionPurchase(Purchase purchase) {
        // Looks only at the first sku and returns false when there is none. A cached sku is judged
        // by its product type. An uncached sku falls back to inappSkus membership or a prefix
        // test.
        synchronized (productDetails) {
            ArrayList<String> skuList = purchase.getSkus();
            if (skuList.isEmpty()) {
                return false;
            }

            String sku = skuList.get(0);
            if (productDetails.containsKey(sku)) {
                return TextUtils.equals(productDetails.get(sku).getProductType(), XorCodec.decode(new byte[]{}, ""));
            } else {
                return inappSkus.contains(sku) || sku.startsWith(XorCodec.decode(new byte[]{}, ""));
            }
        }
    }

    //获取商品信息
    @Override
    public String getDescription(String sku) {
        // Returns an empty string for an uncached sku, never null.
        synchronized (productDetails) {
            if (productDetails.containsKey(sku)) {
                ProductDetails skuDetails = productDetails.get(sku);
                if (skuDetails != null) {
                    return skuDetails.getDescription();
                }
            }
        }

        return "";
    }

    @Override
    public String getTitle(String sku) {
        // Map.get returns null for an uncached sku, which gives an empty title.
        synchronized (productDetails) {
            ProductDetails skuDetails = productDetails.get(sku);
            return skuDetails == null ? "" : skuDetails.getTitle();
        }
    }

    @Override
    public boolean isSubscriptionSku(String sku) {
        // Uses the same rule as isSubscriptionPurchase, applied to a bare sku. An uncached sku
        // must not be null, because startsWith is called on it.
        synchronized (productDetails) {
            if (productDetails.containsKey(sku)) {
                return TextUtils.equals(productDetails.get(sku).getProductType(), XorCodec.decode(new byte[]{}, ""));
            } else {
                return inappSkus.contains(sku) || sku.startsWith(XorCodec.decode(new byte[]{}, ""));
            }
        }
    }

    //返回商品的货币
    @Override
    public String getCurrency(String sku) {
        // Follows the same branches as getPrice and returns the ISO 4217 currency code of the
        // chosen offer or pricing phase, or an empty string.
        synchronized (productDetails) {
            if (productDetails.containsKey(sku)) {
                ProductDetails skuDetails = productDetails.get(sku);
                if (skuDetails != null) {
                    if (!BillingSdk.isSubscription(sku)) {
                        return skuDetails.getOneTimePurchaseOfferDetails() == null ? "" : skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    } else {
                        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList =
                                skuDetails.getSubscriptionOfferDetails();
                        if (offerDetailsList != null && offerDetailsList.size() > 0) {
                            List<ProductDetails.PricingPhase> pricingPhaseList =
                                    (offerDetailsList.get(0)).getPricingPhases().getPricingPhaseList();
                            if (!pricingPhaseList.isEmpty()) {
                                return pricingPhaseList.get(0).getPriceCurrencyCode();
                            }
                        }
                    }
                }
            }
        }

        return "";
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> list) {
        // onBillingError receives every response code, including 0, before anything else runs.
        int responseCode = result.getResponseCode();
        listener.onBillingError(responseCode);
        // A code-0 result with a null list falls through to the failure branch, so it is logged
        // and tracked as a failure.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else {
            String logMessage = XorCodec.decode(new byte[]{}, "") + responseCode + result.getDebugMessage();

            // Code 1 is USER_CANCELED, and its log message replaces the code and debug text.
            if (responseCode == 1) {
                logMessage = XorCodec.decode(new byte[]{}, "");
            }

            Logger.debug(tag, logMessage);

            // A failure is tracked only while a purchase launched here is still pending, that is,
            // after launchPurchaseFlow set currentSku and before reset cleared it.
            if (!TextUtils.isEmpty(currentSku)) {
                long amount = -1L;
                try {
                    amount = Long.parseLong(currentAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String productType;
                // The product type label comes from BillingSdk.isSubscription, matching the labels
                // used by the flow-start and flow-result events.
                if (BillingSdk.isSubscription(currentSku)) {
                    productType = XorCodec.decode(new byte[]{}, "");
                } else {
                    productType = XorCodec.decode(new byte[]{}, "");
                }

                BillingSdk.trackEvent(BillingEventType.PURCHASE_FAILED, logMessage, currentSku, productType, amount, null, (double) BillingSdk.getPriceMicros(currentSku) / (double) 1000000, BillingSdk.getCurrency(currentSku));
            }
        }
    }

    @Override
    public void refreshPurchases(List<Purchase> purchases) {
        // Returns early when no client was given, before touching processedPurchases.
        if (billingClient == null) {
            Logger.debug(tag, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        Logger.debug(tag, XorCodec.decode(new byte[]{}, ""));
        // Clearing first means the set afterwards holds only purchases finished from this batch.
        processedPurchases.clear();
        BillingResult.Builder builder = BillingResult.newBuilder();
        // Builds an OK result so the given purchases go through the success branch of
        // onPurchasesUpdated and each reaches handlePurchase.
        builder.setResponseCode(0);
        onPurchasesUpdated(builder.build(), purchases);
    }

    //启动购买
    @Override
    public boolean launchPurchaseFlow(Activity activity, String sku, String userId, String amount) {
        // The price is parsed only for tracking, and a non-numeric amount gives -1.
        long price = -1L;

        try {
            price = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // FLOW_STARTED is tracked before the cache check, so every call produces a start event. An
        // uncached sku is then followed by FLOW_FAILED.
        BillingSdk.trackEvent(BillingEventType.FLOW_STARTED, null, sku, BillingSdk.isSubscription(sku) ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""),
                price, null, (double) BillingSdk.getPriceMicros(sku) / (double) 1000000, BillingSdk.getCurrency(sku));

        // The cache lock is held through the check, the lookup and the launch, so the details
        // cannot change between them.
        synchronized (productDetails) {
            if (!productDetails.containsKey(sku)) {
                trackPurchaseResult(sku, price, false, XorCodec.decode(new byte[]{}, ""));
                return false;
            }
            // Recorded before launching so onPurchasesUpdated can attribute a failure. Failed
            // launches clear them again through trackPurchaseResult.
            currentSku = sku;
            currentAmount = amount;

            ProductDetails skuDetails = productDetails.get(sku);
            return launchPurchaseFlow(activity, sku, skuDetails, userId, amount);
        }
    }

    @Override
    public void loadSkuDetails(String s, List<String> list, SkuDetailsResponseListener callback) {

    }

    /**
     * Both sets only grow, gathering every id passed to onPurchaseHistoryLoaded for each product
     * type. The type checks also read inappSkus as their fallback.
     */
    private Set<String> subsSkus = new ArraySet<>();
    private Set<String> inappSkus = new ArraySet<>();

    //查询商品信息
    @Override
    public void onPurchaseHistoryLoaded(final String productType, final List<String> ids, final ProductDetailsResponseListener callback) {
        // Because of this early return, ids are recorded and queried only while the client is
        // ready.
        if (!billingClient.isReady()) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }

        // Ids go into subsSkus only when productType equals one specific value. Every other type
        // goes into inappSkus.
        if (TextUtils.equals(XorCodec.decode(new byte[]{}, ""), productType)) {
            subsSkus.addAll(ids);
        } else {
            inappSkus.addAll(ids);
        }

        List<QueryProductDetailsParams.Product> productsIds = new ArrayList<>();
        // Every id is queried with the same productType, so one call covers a single product type.
        for (String id : ids) {
            productsIds.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }

        final QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productsIds).build();
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull List<ProductDetails> skuDetailsList) {
                        // Only code 0 fills the cache. Entries are replaced by product id and none
                        // are removed.
                        if (result.getResponseCode() == 0) {
                            synchronized (productDetails) {
                                //填充productDetails集合
                                for (ProductDetails skuDetails : skuDetailsList) {
                                    Logger.debug(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + skuDetails);
                                    productDetails.put(skuDetails.getProductId(), skuDetails);
                                }
                            }
                        }
                        // The callback is invoked for every response, errors included, and must
                        // not be null.
                        callback.onProductDetailsResponse(result, skuDetailsList);
                    }
                });
            }
        });
    }

    /* ************************************************内部工具********************************************** */

    protected void runWhenConnected(Runnable runnable) {
        // When the client is not ready, this starts a new connection and runs the task only if
        // setup returns code 0. On a disconnect, the task is carried into the retries.
        if (billingClient.isReady()) {
            runnable.run();
        } else {
            connect(runnable);
        }
    }

    //跟踪购买结果
    public void trackPurchaseResult(String sku, long price, boolean success, String error) {
        // A success records FLOW_LAUNCHED with a null error. A failure records FLOW_FAILED with
        // the error and resets the pending purchase. Exceptions are printed and swallowed, so
        // tracking cannot break the purchase flow.
        try {
            //跟踪购买结果的事件
            BillingSdk.trackEvent(success ? BillingEventType.FLOW_LAUNCHED : BillingEventType.FLOW_FAILED, success ? null : error, sku, BillingSdk.isSubscription(sku) ? XorCodec.decode(new byte[]{}, "") : XorCodec.decode(new byte[]{}, ""), price, null, (double) BillingSdk.getPriceMicros(sku) / (double) 1000000, BillingSdk.getCurrency(sku));

            if (!success) {
                reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //消费购买
    public void consumePurchase(final String sku, final String purchaseToken) {
        // Skips any sku already requested. The first call creates the set, so nothing can be
        // skipped on that call.
        if (requestedSkus == null) {
            requestedSkus = new HashSet<>();
        } else if (requestedSkus.contains(sku)) {
            Logger.info(tag, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        requestedSkus.add(sku);

        // Forwards every consume result to listener.onError, including code 0, with the token the
        // library returns.
        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                if (listener != null) {
                    listener.onError(purchaseToken, result.getResponseCode());
                }
            }
        };

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(sku);
                billingClient.consumeAsync(consumeParams.build(), consumeListener);
            }
        });
    }

    //查看结算是否已准备好
    public boolean isBillingReady() {
        // Returns true only when the feature check returns code 0. Any other code is logged first.
        BillingResult result = billingClient.isFeatureSupported(XorCodec.decode(new byte[]{}, ""));
        if (result.getResponseCode() != 0) {
            Logger.debug(tag, XorCodec.decode(new byte[]{}, "") + result.getResponseCode());
        }

        return result.getResponseCode() == 0;
    }

    //连接服务内购
    private BillingClient billingClient = null;

    /**
     * Each call starts a connection with its own state listener. readyRunnable may be null and
     * runs only on code 0. Other setup codes neither run it nor retry.
     */
    public void connect(final Runnable readyRunnable) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                XorCodec.decode(new byte[]{}, "");
                String logMessage = XorCodec.decode(new byte[]{}, "") + responseCode;
                if (responseCode == 0) {
                    connected = true;
                    // Resetting here gives later disconnects a fresh set of three retries.
                    retryCount = 0;
                    if (readyRunnable != null) {
                        readyRunnable.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                // Retries with the same runnable. A task that already ran, such as the
                // constructor's onReady call, runs again after a successful reconnect.
                retryConnect(readyRunnable);
            }
        });
    }
}
