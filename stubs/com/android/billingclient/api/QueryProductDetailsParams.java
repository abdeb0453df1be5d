// Stand-in for Play Billing's product details query: the products asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> productList = new ArrayList<>();

    boolean names(String productId) {
        for (Product product : productList) {
            if (product.productId.equals(productId)) {
                return true;
            }
        }
        return false;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> productList) {
            params.productList.addAll(productList);
            return this;
        }

        /**
         * No checks here, unlike Play Billing, whose build throws on an empty list or mixed
         * product types.
         */
        public QueryProductDetailsParams build() {
            return params;
        }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Product product = new Product();

            public Builder setProductId(String productId) {
                product.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                product.productType = productType;
                return this;
            }

            /**
             * Unset id or type pass here; Play Billing's build throws.
             */
            public Product build() {
                return product;
            }
        }
    }
}
