package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.start.Device;

/** GetProductInfo sends the store's goods to Unity and keeps their currency for a pay. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    private static final String GOODS = "["
            + "{\"id\":\"gem_60\",\"priceTag\":\"$0.99\",\"price\":\"99\",\"priceLocal\":\"99\"},"
            + "{\"id\":\"gem_300\",\"priceTag\":\"$4.99\",\"price\":\"499\",\"priceLocal\":\"499\"},"
            + "{\"id\":\"gem_980\",\"priceTag\":\"$14.99\",\"price\":\"1499\",\"priceLocal\":\"1499\"}]";

    @Test
    public void productInfoListsTheGoodsAndEnablesPay() {
        Device device = Player.loggedIn();
        Player.pay(device, "gem_60", 99); // no goods asked for yet: no currency, the pay is dropped
        assertTrue(device.dialogs().isEmpty());
        assertNull(device.message("PayResultOtherError"));

        device.unity(MainActivity::GetProductInfo);
        assertEquals(GOODS, device.message("GetProductInfoSuccess"));
        assertEquals(GOODS, device.unity(MainActivity::GetProductInfo));
        Player.pay(device, "gem_60", 99);
        assertEquals(1, device.dialogs().size()); // the pay-way dialog
    }
}
