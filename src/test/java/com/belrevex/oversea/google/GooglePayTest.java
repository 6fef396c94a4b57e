/*
 * Runs GooglePay against the BillingClient used in these tests. getProductInfo reports each found
 * product through the shared callback, which writes its fields into answers. startPay sends
 * failures to the core, and the test reads them back from Core.calls(). Products must be loaded
 * before startPay, and the main looper must be idled before the asserts; setStoreAnswer injects
 * the reply to a purchase and is cleared after each test.
 */
package com.belrevex.oversea.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.belrevex.oversea.listener.PayProductInfo;
import com.belrevex.oversea.listener.ProductCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.core.Core;

/** GooglePay's rules: prices in hundredths from the store's micros, billing codes sent to the core by name. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private final List<String> answers = new ArrayList<>();
    private final ProductCallback callback = new ProductCallback() {
        @Override
        public void onProductInfo(List<PayProductInfo> infos) {
            for (PayProductInfo p : infos) {
                // One line per product: item id, price in hundredths, price tag and currency, e.g.
                // "gem_60 99 $0.99 USD".
                answers.add(String.join(" ", p.getItemId(), p.getPrice(), p.getPriceTag(), p.getPriceCurrencyCode()));
            }
        }

        @Override
        public void onFail(String reason) {
            answers.add("fail " + reason);
        }
    };

    private static GooglePay googlePay() {
        // Gets the instance for a freshly set-up Activity.
        return GooglePay.Companion.getInstance(Robolectric.setupActivity(Activity.class));
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so queued store replies are handled before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void storeUnpaid() {
        // Cleared so that an injected purchase reply does not reach a later test.
        BillingClient.setStoreAnswer(null);
    }

    @Test
    public void productPricesAreHundredthsOfTheMicros() {
        GooglePay pay = googlePay();
        // Prices come from micros: $0.99 is 990,000 micros, which divided by 10,000 gives 99, and
        // $14.99 gives 1499. gem_none is unknown to the store and adds no line.
        pay.getProductInfo(Arrays.asList("gem_60", "gem_980", "gem_none"), callback);
        idle();
        // An empty id list fails at once, before any idle, with the message asserted last.
        pay.getProductInfo(Collections.emptyList(), callback);
        assertEquals(Arrays.asList("gem_60 99 $0.99 USD", "gem_980 1499 $14.99 USD",
                "fail google pay server not connection or itemId is empty!"), answers);
    }

    @Test
    public void billingFailuresReachTheCoreByName() {
        GooglePay pay = googlePay();
        // gem_60 must be loaded first, or startPay fails with not found, as gem_none does below.
        pay.getProductInfo(Collections.singletonList("gem_60"), callback);
        idle();
        int from = Core.calls().size();
        for (int code : new int[] {BillingResponseCode.USER_CANCELED, BillingResponseCode.ITEM_UNAVAILABLE,
                BillingResponseCode.NETWORK_ERROR, 42}) {
            BillingClient.setStoreAnswer((params, reply) ->
                    reply.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), null));
            pay.startPay("GooglePay", "gem_60", "1", "ord1");
            idle();
        }
        pay.startPay("GooglePay", "gem_none", "1", "ord2");
        idle();
        List<String> calls = Core.calls();
        // Each failure is sent with 4, the value PayType.typeByValue maps to GooglePay, followed
        // by the code's name or number.
        assertEquals(Arrays.asList("paymentFailure 4 BillingResponseCode.USER_CANCELED",
                "paymentFailure 4 BillingResponseCode.ITEM_UNAVAILABLE",
                "paymentFailure 4 BillingResponseCode.NETWORK_ERROR",
                "paymentFailure 4 42", "paymentFailure 4 google check gem_none not found!"),
                calls.subList(from, calls.size()));
    }
}
