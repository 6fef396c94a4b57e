/*
 * Pays for gem_300 as a player with goods loaded, picks Wallet payment in the pay-way dialog, and
 * checks that the checkout page opened for Core's last order. Page calls sent with device.js then
 * decide the order: PaySuccess marks it PAID and sends PayResultSuccess, while a false PayResult
 * or ClosePage marks it FAILED and sends PayResultOtherError. In every case the page closes back
 * to device.main.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalverix.platform.library.model.PayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.core.Core;
import host.start.Device;

/** The pay-way dialog's other way opens the order's web pay page; the page's calls end the pay. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {
    private static Core.Order openPage(Device device) {
        Player.pay(device, "gem_300", 499);
        device.press("Wallet payment");
        Core.Order order = Core.lastOrder();
        // The space after the id stops a longer id that starts with this one from matching.
        assertTrue(device.screen().startsWith(
                "activity PwWebViewActivity page https://pay.example.com/checkout?orderId=" + order.id + " "));
        return order;
    }

    @Test
    public void pagePaidEndsInSuccess() {
        Device device = Player.withGoods();
        Core.Order order = openPage(device);
        // Wallet payment is recorded as PAYERMAX.
        assertEquals(PayType.PAYERMAX, order.payType);
        device.js("PaySuccess", "{\"orderId\":\"" + order.id + "\"}");
        assertNotNull(device.message("PayResultSuccess"));
        assertEquals(Core.Order.PAID, order.state());
        assertSame(device.main, device.top());
    }

    @Test
    public void pageFailedOrClosedEndsInError() {
        Device device = Player.withGoods();
        Core.Order failed = openPage(device);
        device.js("PayResult", "{\"success\":\"false\",\"payChannel\":\"payermax\",\"payPrice\":\"4.99\"}");
        assertEquals(Core.Order.FAILED, failed.state());
        assertSame(device.main, device.top());

        // Each openPage makes a new order, so each failure is checked on its own order.
        Core.Order closed = openPage(device);
        device.js("ClosePage");
        assertEquals(Core.Order.FAILED, closed.state());

        Core.Order unnamed = openPage(device); // a failure that names no pay channel
        device.js("PayResult", "{\"success\":\"false\"}");
        assertEquals(Core.Order.FAILED, unnamed.state());
        // Three failures give three PayResultOtherError messages, one each.
        assertEquals(3, device.messages().stream().filter(m -> m[1].equals("PayResultOtherError")).count());
        assertNull(device.message("PayResultSuccess"));
        assertSame(device.main, device.top());
    }
}
