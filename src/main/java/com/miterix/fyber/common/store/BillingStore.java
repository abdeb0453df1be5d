/*
 * Wraps a Play Billing BillingClient, connects it on construction and forwards each store
 * operation to a BillingHandler picked once the connection succeeds. The constructor builds the
 * client with itself as the purchase-update listener. The connect callback then notifies the
 * listener and picks BillingStore2 when isReady's feature check passes, or PlayBillingStore
 * otherwise. Until that callback has run, handler is null and every delegating method returns 0,
 * false or null, or does nothing. Disconnects schedule delayed reconnects through retryConnect,
 * which shares retryCount with startConnection; startConnection resets the count on success.
 */
package com.miterix.fyber.common.store;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import util.xor.XorCodec;

public class BillingStore implements PurchasesUpdatedListener {

    public static final int UNSET = -1;

    /**
     * Tag for the unsupported-feature log lines in isReady and isClientReady.
     */
    private final String logTag = XorCodec.decode(new byte[]{}, "");
    protected BillingClient client;
    /**
     * Null until the first successful connection; it is set at most once because the connect
     * callback assigns it only while it is still null.
     */
    private BillingHandler handler = null;
    protected BillingListener listener;
    private final int maxRetries = 3;
    private final long retryDelayMillis = 5000;
    /**
     * Reconnects posted since the last successful setup. With maxRetries 3 and retryDelayMillis
     * 5000, at most three reconnects are posted, each 5 s after a disconnect, until a success sets
     * the count back to 0.
     */
    private int retryCount = 0;

    public BillingStore(Context context, final BillingListener listener) {
        this.listener = listener;
        // Registering this object means purchase updates go through onPurchasesUpdated to the
        // handler; updates that arrive while handler is null are not forwarded.
        client = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        startConnection(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the callback runs rather than the constructor argument
                // captured at build time.
                BillingListener currentListener = BillingStore.this.listener;
                if (currentListener != null) {
                    // This runs before handler is assigned below, so calls made from inside
                    // onReady back into this store still get the null-handler defaults.
                    currentListener.onReady();
                }
                boolean ready = isReady();
                Logger.log(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + ready);
                // Choose the handler according to the client's feature support
                if (ready && handler == null) {
                    handler = new BillingStore2(client, BillingStore.this.listener);
                } else if (handler == null) {
                    handler = new PlayBillingStore(client, BillingStore.this.listener);
                }
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
            }
        });
        Logger.log(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
    }

    // Reconnects after a delay, a limited number of times
    private void retryConnect(Runnable onConnected) {
        // The count goes up when a reconnect is posted, not when it succeeds. After three posts
        // without a successful setup, further disconnects post nothing.
        if (retryCount < maxRetries) {
            MainHandler.getHandler().postDelayed(new RetryRunnable(onConnected), retryDelayMillis);
            retryCount++;
        }
    }

    /**
     * Carries the original onConnected work so that a reconnect repeats it.
     */
    private class RetryRunnable implements Runnable {
        private Runnable runnable;

        public RetryRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            startConnection(runnable);
        }
    }

    /**
     * Returns 0 before a handler exists.
     */
    public long getPriceAmountMicros(String productId){
        if(handler!=null){
            return handler.getPriceAmountMicros(productId);
        }
        return 0;
    }

    /**
     * Runs the task at once if the client is connected; otherwise it runs only after a new
     * connection attempt returns response code 0. If setup fails, the task never runs.
     */
    protected void runWhenReady(Runnable runnable) {
        if (client.isReady()) {
            runnable.run();
        } else {
            startConnection(runnable);
        }
    }


    /**
     * With no handler the call does nothing, so the given listener is never called back.
     */
    public void queryPurchaseHistory(final String skuType, final List<String> ids, final ProductDetailsResponseListener listener){
        if(handler !=null){
            handler.onPurchaseHistoryLoaded(skuType, ids, listener);
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        if(handler !=null){
            handler.onPurchasesUpdated(result, purchases);
        }
    }

    /**
     * As with the product query, the listener gets no callback while handler is null.
     */
    public void querySkuDetails(final String skuType, final List<String> ids, final SkuDetailsResponseListener listener){
        if(handler !=null){
            handler.loadSkuDetails(skuType, ids, listener);
        }
    }

    public void processPurchases(List<Purchase> purchases) {
        if(handler !=null){
            this.handler.refreshPurchases(purchases);
        }
    }

    /**
     * Response code 0 from isFeatureSupported is the library's OK code. Only that result counts as
     * ready. A null client also gives false.
     */
    public boolean isReady() {
        if (client != null) {
            BillingResult result = client.isFeatureSupported(XorCodec.decode(new byte[]{}, ""));
            if (result.getResponseCode() != 0) {
                Logger.log(logTag, XorCodec.decode(new byte[]{}, "") + result.getResponseCode());
            }
            return result.getResponseCode() == 0;
        }
        return false;
    }


    public boolean launchPurchaseFlow(Activity activity, String skuId, String oldSkuId, String type) {
        if(handler != null){
            return handler.launchPurchaseFlow(activity, skuId, oldSkuId, type);
        }
        return false;
    }

    /**
     * Same feature check as isReady, but run against the client passed in rather than this store's
     * own client.
     */
    public boolean isClientReady(BillingClient client) {
        if (client != null) {
            BillingResult result = client.isFeatureSupported(XorCodec.decode(new byte[]{}, ""));
            if (result.getResponseCode() != 0) {
                Logger.log(logTag, XorCodec.decode(new byte[]{}, "") + result.getResponseCode());
            }
            return result.getResponseCode() == 0;
        }
        return false;
    }

    /**
     * The result is the handler's verdict on whether the purchase is a subscription purchase.
     */
    public boolean handlePurchase(final Purchase purchase) {
        if(handler != null){
            return handler.isSubscriptionPurchase(purchase);
        }
        return false;
    }

    public String getSkuInfo(String skuId) {
        if(handler!=null){
            return handler.getTitle(skuId);
        }
        return null;
    }

    /**
     * Each call starts a fresh connection attempt. Only setup code 0 resets retryCount and runs
     * onConnected; any other code ends the attempt with no retry, because retries start only from
     * a disconnect.
     */
    public void startConnection(final Runnable onConnected) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                final int responseCode = billingResult.getResponseCode();
                XorCodec.decode(new byte[]{}, "");
                String result = XorCodec.decode(new byte[]{}, "");
                result += responseCode;
                if (responseCode == 0) {
                    retryCount = 0;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Schedules a delayed reconnect that carries the same onConnected work, within the
                // retry limit.
                retryConnect(onConnected);
            }
        });

    }

    public String getPrice(String skuId) {
        if(handler != null){
            return handler.getPrice(skuId);
        }
        return null;
    }

    public String getCurrency(String skuId) {
        if(handler != null){
            return handler.getCurrency(skuId);
        }
        return null;
    }

    public void consumePurchase(String purchaseToken) {
        if(handler != null){
            // Passes no completion listener, so this class is not told the outcome.
            handler.consumePurchase(purchaseToken, null);
        }
    }

    public String getDetails(String skuId) {
        if(handler != null){
            return handler.getDescription(skuId);
        }
        return null;
    }

    /**
     * Checks only the connection; isReady instead checks feature support.
     */
    public boolean isConnected() {
        return client != null && client.isReady();
    }

    /**
     * Ownership here is whatever the handler's subscription-SKU check reports.
     */
    public boolean isOwned(String skuId) {
        if(handler != null){
            return handler.isSubscriptionSku(skuId);
        }
        return false;
    }

    /**
     * Forwards the id to the handler's purchase-history query.
     */
    public void consume(String skuId) {
        if(handler != null){
            handler.queryPurchaseHistory(skuId);
        }
    }
}
