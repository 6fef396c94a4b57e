// Stand-in for Google Play Billing's QueryProductDetailsParams: the product ids and types asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsParams {
    private List<Product> productList = Collections.emptyList();

    public static Builder newBuilder() {
        return new Builder();
    }

    List<Product> getProductList() {
        return productList;
    }

    public static final class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> productList) {
            params.productList = Collections.unmodifiableList(new ArrayList<>(productList));
            return this;
        }

        /**
         * Only an empty list is refused here; Play Billing also refuses a list that mixes product
         * types.
         */
        public QueryProductDetailsParams build() {
            if (params.productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            return params;
        }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public static Builder newBuilder() {
            return new Builder();
        }

        String getProductId() {
            return productId;
        }

        String getProductType() {
            return productType;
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

            public Product build() {
                if (product.productId == null || product.productType == null) {
                    throw new IllegalArgumentException("Product id and type must be provided.");
                }
                return product;
            }
        }
    }
}
