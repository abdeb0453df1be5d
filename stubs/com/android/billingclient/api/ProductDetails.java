// Stand-in for Play Billing's details of a product: a one-time offer, or, where an offer token is
// given, one subscription offer with one pricing phase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    /**
     * Built from plain values with one offer, unlike Play Billing, whose ProductDetails is read
     * from JSON and may hold several subscription offers with several pricing phases each.
     */
    public ProductDetails(String productId, String productType, String title, String description,
                          String offerToken, long priceAmountMicros, String formattedPrice, String priceCurrencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        PricingPhase price = new PricingPhase(priceAmountMicros, formattedPrice, priceCurrencyCode);
        if (offerToken == null) {
            oneTimeOffer = new OneTimePurchaseOfferDetails(price);
            subscriptionOffers = null;
        } else {
            oneTimeOffer = null;
            subscriptionOffers = new ArrayList<>();
            subscriptionOffers.add(new SubscriptionOfferDetails(offerToken, price));
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}";
    }

    public static class PricingPhase {
        private final long priceAmountMicros;
        private final String formattedPrice;
        private final String priceCurrencyCode;

        PricingPhase(long priceAmountMicros, String formattedPrice, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    /**
     * Extends PricingPhase only in this stub; in Play Billing the two are separate classes.
     */
    public static final class OneTimePurchaseOfferDetails extends PricingPhase {
        OneTimePurchaseOfferDetails(PricingPhase price) {
            super(price.getPriceAmountMicros(), price.getFormattedPrice(), price.getPriceCurrencyCode());
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases = new PricingPhases();

        SubscriptionOfferDetails(String offerToken, PricingPhase price) {
            this.offerToken = offerToken;
            pricingPhases.pricingPhaseList.add(price);
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }
}
