// Stand-in for Google Play Billing's QueryPurchasesParams: the product type whose purchases are listed.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return productType;
    }

    public static final class Builder {
        private final QueryPurchasesParams params = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            params.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            if (params.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            // Hands out the builder's own object, unlike Play Billing, where build makes a new
            // one.
            return params;
        }
    }
}
