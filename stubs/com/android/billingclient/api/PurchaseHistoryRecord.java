// Stand-in for Play Billing's record of a past purchase.
package com.android.billingclient.api;

/**
 * Has no parsed getters, unlike Play Billing's.
 */
public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;

    public PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
