// Stand-in for Google Play Billing's BillingClient (the PBL 5-7 shape). It connects at once,
// answers product details from the store catalogue (billing_catalog.json beside this package),
// and hands each launched billing flow to the store's answer: the shipped one, UNPAID, is the
// buyer backing out (USER_CANCELED, no purchase). Purchases a store answer returns as paid are
// kept as owned and listed by queryPurchasesAsync until consumeAsync (which the app does not call:
// test code may). Every answer is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class FeatureType {
        public static final String IN_APP_MESSAGING = "inAppMessaging";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /**
     * How the store answers a billing flow: it calls reply once, with OK and the purchases bought,
     * or with another code and no purchase.
     */
    public interface StoreAnswer {
        void answer(BillingFlowParams params, PurchasesUpdatedListener reply);
    }

    /** The buyer leaves the flow without paying. */
    public static final StoreAnswer UNPAID = (params, reply) -> reply.onPurchasesUpdated(
            result(BillingResponseCode.USER_CANCELED, "User canceled the purchase"), null);

    private static volatile StoreAnswer storeAnswer = UNPAID;
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static List<ProductDetails> catalogue;

    /** Sets how the store answers billing flows; null restores UNPAID. */
    public static void setStoreAnswer(StoreAnswer answer) {
        storeAnswer = answer == null ? UNPAID : answer;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, while Google Play Billing's builder uses it to bind to the
        // Play Store service.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing here, while the real builder records that pending purchases are
            // supported.
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always connects with OK on a later main-looper turn without reaching any Play service,
        // so setup here never fails and never disconnects.
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
        }
        return FeatureType.IN_APP_MESSAGING.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (!ready) {
            main.post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), found));
            return;
        }
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (ProductDetails details : catalogue()) {
                if (details.getProductId().equals(product.getProductId())
                        && details.getProductType().equals(product.getProductType())) {
                    found.add(details);
                }
            }
        }
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * The activity is ignored and no Play purchase screen is shown. The answer set through
     * setStoreAnswer decides the outcome, and the flow is refused only when not ready or when no
     * product is given.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
        }
        if (params.getProductDetailsParamsList().isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product in the billing flow");
        }
        PurchasesUpdatedListener reply = (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
                owned.addAll(purchases);
            }
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases));
        };
        StoreAnswer answer = storeAnswer;
        main.post(() -> answer.answer(params, reply));
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (!ready) {
            main.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), purchases));
            return;
        }
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (owned) {
                purchases.addAll(owned);
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /** Removes the owned purchase with this token; ITEM_NOT_OWNED when there is none. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            main.post(() -> listener.onConsumeResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), token));
            return;
        }
        boolean consumed;
        synchronized (owned) {
            consumed = owned.removeIf(purchase -> token.equals(purchase.getPurchaseToken()));
        }
        BillingResult billingResult = consumed
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        main.post(() -> listener.onConsumeResponse(billingResult, token));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static synchronized List<ProductDetails> catalogue() {
        if (catalogue == null) {
            List<ProductDetails> list = new ArrayList<>();
            // Product details come from this bundled resource rather than from Google Play. They
            // are read once and kept in a static field.
            try (InputStream in = BillingClient.class.getResourceAsStream("billing_catalog.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONArray items = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < items.length(); i++) {
                    list.add(new ProductDetails(items.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("billing catalogue unreadable", e);
            }
            catalogue = list;
        }
        return catalogue;
    }
}
