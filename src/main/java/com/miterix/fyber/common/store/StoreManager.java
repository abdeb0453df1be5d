/*
 * Singleton link between app code and BillingStore. init creates the BillingStore with this
 * manager as its listener. addSkus records product ids and requests their details. handlePurchase
 * sends each completed purchase to MainHandler.purchaseCallback, either as subscription JSON or as
 * an in-app event. Readiness is tracked per product type with pending and done flags: requestSkus
 * clears a pending flag before it queries, a successful reply sets both flags for that type, and
 * onReady fires while both pending flags are true. Most methods use billing without a null check,
 * so init must run first.
 */
package com.miterix.fyber.common.store;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.miterix.fyber.common.log.EventLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import util.xor.XorCodec;

class StoreManager implements BillingListener {

    private static String TAG = XorCodec.decode(new byte[]{}, "");
    /**
     * A pending flag is true when no query is outstanding for that type. If only in-app ids are
     * ever requested, subsPending stays true, so one successful in-app reply alone fires onReady.
     */
    private boolean inAppPending = true;
    private boolean subsPending = true;
    private boolean inAppDone = false;
    private boolean subsDone = false;

    private BillingStore billing;
    private Context context;
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();

    /**
     * Does nothing if billing is null or not connected; the flags stay unchanged and the ids are
     * not queried again automatically.
     */
    private synchronized void requestSkus(final String type, final String[] skus) {
        if(billing != null){
            if (billing.isConnected()) {
                final List<String> skuIds = new ArrayList<>(Arrays.asList(skus));
                if (TextUtils.equals(XorCodec.decode(new byte[]{}, ""), type)) {
                    // Marks this type as outstanding. If the reply never comes, for example
                    // because the BillingStore handler is still null, isReady stays false.
                    inAppPending = false;
                } else {
                    subsPending = false;
                }
                String result = XorCodec.decode(new byte[]{}, "");
                result += skuIds.toString();
                // Uses the ProductDetails query when the feature check passes; otherwise it falls
                // back to the SkuDetails query with a mapped type string.
                if (billing.isReady()) {
                    billing.queryPurchaseHistory(type, skuIds, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                            // On failure the pending flag stays false, so this type blocks
                            // readiness until a later request succeeds.
                            if (billingResult.getResponseCode() != 0) {
                                XorCodec.decode(new byte[]{}, "");
                                String result = XorCodec.decode(new byte[]{}, "");
                                result += type + XorCodec.decode(new byte[]{}, "") + billingResult.getResponseCode() + XorCodec.decode(new byte[]{}, "") + billingResult.getDebugMessage();
                            } else {
                                XorCodec.decode(new byte[]{}, "");
                                String result = XorCodec.decode(new byte[]{}, "");
                                result += type;
                                if (TextUtils.equals(type, XorCodec.decode(new byte[]{}, ""))) {
                                    inAppPending = true;
                                    inAppDone = true;
                                } else {
                                    subsPending = true;
                                    subsDone = true;
                                }
                            }
                            if (inAppPending && subsPending) {
                                MainHandler.purchaseCallback.onReady();
                            }

                        }
                    });
                } else {
                    final String skuType;
                    if (TextUtils.equals(XorCodec.decode(new byte[]{}, ""), type)) {
                        skuType = XorCodec.decode(new byte[]{}, "");
                    } else {
                        skuType = XorCodec.decode(new byte[]{}, "");
                    }
                    billing.querySkuDetails(skuType, skuIds, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            // A null result counts as success, the same as response code 0.
                            if (billingResult == null || billingResult.getResponseCode() == 0) {
                                XorCodec.decode(new byte[]{}, "");
                                String result = XorCodec.decode(new byte[]{}, "");
                                result += type;
                                if (list != null) {
                                    XorCodec.decode(new byte[]{}, "");
                                    result = XorCodec.decode(new byte[]{}, "");
                                    result += list.size();
                                }
                                if (TextUtils.equals(type, XorCodec.decode(new byte[]{}, ""))) {
                                    inAppPending = true;
                                    inAppDone = true;

                                } else {
                                    subsPending = true;
                                    subsDone = true;
                                }
                            } else {
                                XorCodec.decode(new byte[]{}, "");
                                String result = XorCodec.decode(new byte[]{}, "");
                                result += type + XorCodec.decode(new byte[]{}, "") + billingResult.getResponseCode() + XorCodec.decode(new byte[]{}, "") + billingResult.getDebugMessage();
                            }
                            if (inAppPending && subsPending) {
                                MainHandler.purchaseCallback.onReady();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Holder class: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        static final StoreManager INSTANCE = new StoreManager();
    }

    public static StoreManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private StoreManager() {}

    public long getPriceAmountMicros(String productId){
        return billing.getPriceAmountMicros(productId);
    }

    public void init(Context context) {

        this.context = context;
        this.billing = new BillingStore(context, this);
    }

    @Override
    public void handlePurchase(final Purchase p) {
        // Only the first SKU of the purchase is used to route it; an empty list ends the method
        // with no callback.
        final List<String> skus = p.getSkus();
        String result = XorCodec.decode(new byte[]{}, "");
        result += skus;
        if (skus.isEmpty()) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }
        String sku = skus.get(0);
        Logger.log(TAG, XorCodec.decode(new byte[]{}, "") + p.toString());
        if (TextUtils.isEmpty(sku)) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        // Sent as a subscription only if the handler classifies the purchase as one and the SKU
        // was registered through addSkus. Otherwise the SKU is tested against the in-app set, and
        // a SKU in neither set gets no callback.
        if (billing.handlePurchase(p) && subsSkus.contains(sku)) {
            XorCodec.decode(new byte[]{}, "");
            EventLog.logCount(XorCodec.decode(new byte[]{}, ""), 1, true);
            String source = "";

            try {
                // Copies the purchase JSON and adds the package name under a constant key. If
                // parsing fails, source stays "" and the callback still receives it.
                JSONObject obj = new JSONObject(p.getOriginalJson());
                obj.put(XorCodec.decode(new byte[]{}, ""), context.getPackageName());
                source = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MainHandler.purchaseCallback.onPurchaseJson(source);
        } else if (inAppSkus.contains(sku)) {
            XorCodec.decode(new byte[]{}, "");
            EventLog.logCount(XorCodec.decode(new byte[]{}, ""), 1, true);
            // Sends the raw purchase JSON together with its signature.
            MainHandler.purchaseCallback.onEvent(p.getOriginalJson(), p.getSignature());
        }
    }

    @Override
    public void onReady() {

    }

    public void onPause(final Activity activity) {

    }

    @Override
    public void onPurchaseFailed(BillingResult billingResult, Purchase purchase, String productId) {
        MainHandler.purchaseCallback.onPurchaseFailed(billingResult, purchase, productId);
    }

    @Override
    public void onError(String text, int requestCode) {
        String result = XorCodec.decode(new byte[]{}, "");
        result += (text + XorCodec.decode(new byte[]{}, "") + requestCode);
    }

    @Override
    public void onBillingError(int code) {
        MainHandler.purchaseCallback.onBillingError(code);
    }

    public void addSkus(final String[] inAppSkus, final String[] subsSkus) {
        XorCodec.decode(new byte[]{}, "");
        // Ids are added to the sets even when requestSkus skips the query, so later purchases of
        // them still route. The ArraySet collapses duplicate ids.
        if (inAppSkus != null && inAppSkus.length > 0) {
            this.inAppSkus.addAll(Arrays.asList(inAppSkus));
            requestSkus(XorCodec.decode(new byte[]{}, ""), inAppSkus);
        }
        if (subsSkus != null && subsSkus.length > 0) {
            this.subsSkus.addAll(Arrays.asList(subsSkus));
            requestSkus(XorCodec.decode(new byte[]{}, ""), subsSkus);
        }
    }

    public boolean launchPurchaseFlow(Activity activity, String skuId, String oldSkuId, String type) {
        // Returns false when BillingStore has no handler yet.
        boolean result = billing.launchPurchaseFlow(activity, skuId, oldSkuId, type);
        String res = XorCodec.decode(new byte[]{}, "") + result;
        return result;
    }

    public String getSkuInfo(String skuId) {
        return billing.getSkuInfo(skuId);
    }

    /**
     * True when connected and either both pending flags are true or both types have finished.
     * Example: both pending with no query sent gives ready; after the in-app query starts,
     * inAppPending is false and neither done flag is set, so not ready; after a successful reply,
     * ready again.
     */
    public boolean isReady() {
        boolean isConnected = billing != null && billing.isConnected();
        boolean skuState = (inAppPending && subsPending);
        boolean skuDone = (inAppDone && subsDone);
        boolean result = billing != null && isConnected && (skuState || skuDone);
        String res = XorCodec.decode(new byte[]{}, "") + result
                + XorCodec.decode(new byte[]{}, "") + isConnected
                + XorCodec.decode(new byte[]{}, "") + inAppPending
                + XorCodec.decode(new byte[]{}, "") + subsPending
                + XorCodec.decode(new byte[]{}, "") + inAppDone
                + XorCodec.decode(new byte[]{}, "") + subsDone;
        return result;
    }

    public String getPrice(String skuId) {
        return billing.getPrice(skuId);
    }

    /**
     * Requests purchase history for two constant ids, only while connected.
     */
    public void consumeAll() {
        if (billing != null && billing.isConnected()) {
            billing.consume(XorCodec.decode(new byte[]{}, ""));
            billing.consume(XorCodec.decode(new byte[]{}, ""));
        }
    }

    public String getCurrency(String skuId) {
        return billing.getCurrency(skuId);
    }

    public void consumePurchase(String purchaseToken) {
        billing.consumePurchase(purchaseToken);
    }

    public String getDetails(String skuId) {
        return billing.getDetails(skuId);
    }


    /**
     * A resume only re-runs consumeAll; the activity is not used.
     */
    public void resumeRefresh(Activity activity) {
        consumeAll();
    }

    public boolean isOwned(String skuId) {
        // Unlike most methods here, this one is null-safe and returns false before init.
        return billing != null && billing.isOwned(skuId);
    }
}
