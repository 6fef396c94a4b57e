/*
 * Runs a purchase from Unity through the pay-way dialog's Google Play button into BillingClient,
 * whose reply the test sets through setStoreAnswer. It then checks the order the core records, the
 * messages to Unity and the AppsFlyer event. A null answer leaves the flow unpaid; the paid test
 * installs an answer that returns one purchase built from the flow's own parameters, then consumes
 * that purchase.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.dalverix.platform.library.model.PayType;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.core.Core;
import host.start.Device;

/** SdkPay, the pay-way dialog's Google Play, the store's answer, the result to Unity. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPayTest {
    @After
    public void storeUnpaid() {
        // Resets to the unpaid store so a paid answer does not carry into the next test.
        BillingClient.setStoreAnswer(null);
    }

    @Test
    public void unpaidStoreFailsThePay() {
        Device device = Player.withGoods();
        Player.pay(device, "gem_60", 99);
        device.press("Google Play");
        // Unpaid, the flow ends as a cancel: Unity gets an error, the order is marked failed and
        // the core is told of the failure.
        assertNotNull(device.message("PayResultOtherError"));
        assertNull(device.message("PayResultSuccess"));
        Core.Order order = Core.lastOrder();
        assertEquals(PayType.GooglePay, order.payType);
        assertEquals(Core.Order.FAILED, order.state());
        assertTrue(Core.calls().contains("paymentFailure 4 BillingResponseCode.USER_CANCELED"));

        Player.pay(device, "", 99); // no item id: refused before the core is asked
        assertEquals("PayParams ItemId is empty!", device.message("PayResultOtherError"));
        // Still one order: the empty item id added none.
        assertEquals(1, Core.orders().size());
    }

    @Test
    public void paidStoreCompletesThePay() {
        List<BillingFlowParams> flows = new ArrayList<>();
        // Records each flow and replies OK with a single purchase made from its parameters.
        BillingClient.setStoreAnswer((params, reply) -> {
            flows.add(params);
            reply.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK)
                    .build(), Collections.singletonList(purchase(params)));
        });
        Device device = Player.withGoods();
        Player.pay(device, "gem_300", 1);
        device.press("Google Play");

        Core.Order order = Core.lastOrder();
        assertNotNull(device.message("PayResultSuccess"));
        assertEquals(Core.Order.PAID, order.state());
        assertEquals(order.id, order.info().get("optOrderId"));
        assertEquals(String.valueOf(Core.session().getUid()), flows.get(0).getObfuscatedAccountId());
        assertEquals(1, flows.size());
        // The event carries this order's id and the revenue for gem_300.
        assertTrue(AppsFlyerLib.recorded.stream().anyMatch(line -> line.startsWith("logEvent af_purchase {")
                && line.contains("af_order_id=" + order.id + ", af_revenue=4.99, af_success=true")));

        List<Integer> consumed = new ArrayList<>(); // the purchase stays owned until consumed
        // A second client, separate from the game's, used only to consume; its purchase listener
        // does nothing.
        BillingClient client = BillingClient.newBuilder(device.main).setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken("token-" + order.id).build(),
                        (done, token) -> consumed.add(done.getResponseCode()));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        device.settle();
        // OK shows the purchase was still owned and could be consumed once.
        assertEquals(Collections.singletonList(BillingClient.BillingResponseCode.OK), consumed);
    }

    private static Purchase purchase(BillingFlowParams params) {
        try {
            String orderId = params.getObfuscatedProfileId();
            // orderId is GPA. plus the profile id, the product is the flow's first product, and
            // the token is token- plus the same id; the account and profile ids are echoed back.
            return new Purchase(new JSONObject().put("orderId", "GPA." + orderId)
                    .put("productId", params.getProductDetailsParamsList().get(0).getProductDetails().getProductId())
                    .put("purchaseToken", "token-" + orderId)
                    .put("obfuscatedAccountId", params.getObfuscatedAccountId())
                    .put("obfuscatedProfileId", orderId).toString(), "signature");
        } catch (JSONException e) {
            // put declares the checked JSONException, which is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
