// Stand-in for Google Play Billing's ProductDetails: one product of the store catalogue
// (billing_catalog.json), a one-time in-app product with its price.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String description;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(JSONObject json) {
        productId = json.optString("productId");
        productType = json.optString("type", BillingClient.ProductType.INAPP);
        description = json.optString("description");
        // Play Billing reads the price from a nested one-time offer and gives null when a product
        // has none; this stub reads flat keys and always builds an offer, even for subscriptions,
        // with 0 and empty strings for absent keys.
        offer = new OneTimePurchaseOfferDetails(json.optLong("priceAmountMicros"),
                json.optString("priceCurrencyCode"), json.optString("formattedPrice"));
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Package-private here, so code outside this package cannot read the type, while Play Billing
     * makes this getter public.
     */
    String getProductType() {
        return productType;
    }

    public String getDescription() {
        return description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", type=" + productType + ", price=" + offer.formattedPrice + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode, String formattedPrice) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.formattedPrice = formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
