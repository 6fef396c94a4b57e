/*
 * Drives the channel through a started Device and checks what reaches the pay check and the
 * analytics logs. The CheckedPay shadow, installed for the whole class through @Config, records
 * each PayInfo given to PaymentNative.checkPay before passing it on, so the pay test can inspect
 * what the channel built. The AppsFlyer and Firebase tests read only the lines their recorded
 * lists gained after a saved size.
 */
package com.belrevex.access.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.belrevex.access.channel.impl.assist.PayUtil;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.ft.Player;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.service.PaymentNative;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import host.core.Core;
import host.core.ShadowPaymentNative;
import host.start.Device;

/** AccessChannelImpl's rules: the pay's price tag, the AppsFlyer and Firebase event names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccessChannelImplTest.CheckedPay.class)
public class AccessChannelImplTest {
    /** The core stand-in's pay check, keeping each PayInfo it is given by goods id. */
    @Implements(PaymentNative.class)
    public static class CheckedPay extends ShadowPaymentNative {
        /**
         * Concurrent so puts from whichever thread runs checkPay are visible to the test; keyed by
         * goods id, so a later check of the same id replaces the earlier one.
         */
        static final Map<String, PayInfo> CHECKED = new ConcurrentHashMap<>();

        @Implementation
        protected static void checkPay(PayInfo payInfo) {
            CHECKED.put(payInfo.getGoodsId(), payInfo);
            // Calls the inherited checkPay after recording, so the pay still continues its normal
            // course.
            ShadowPaymentNative.checkPay(payInfo);
        }
    }

    private static Device started() {
        Device device = Device.start();
        device.answer(true);
        device.press("Agree");
        return device;
    }

    /**
     * Copies the entries from index from onward while holding the list's own lock, so an append
     * from another thread cannot change it mid-copy; with size 5 and from 3 it returns entries 3
     * and 4.
     */
    private static List<String> since(List<String> recorded, int from) {
        synchronized (recorded) {
            return new ArrayList<>(recorded.subList(from, recorded.size()));
        }
    }

    private static GoodsInfo goods(String id, String name, String price, String tag) {
        GoodsInfo info = new GoodsInfo();
        info.setItemId(id);
        info.setItemName(name);
        info.setItemPrice(price);
        info.setShowTag(tag);
        info.setCurrency("USD");
        return info;
    }

    @Test
    public void payTagsItsPriceFromTheCachedGoods() {
        Device device = started();
        // Fills PayUtil's cached goods directly, clearing it first so entries left by other tests
        // cannot match.
        List<GoodsInfo> cache = PayUtil.getInstance().mGoogleListInfo;
        cache.clear();
        cache.add(goods("gem_60", "60 gems", "99", "$0.99"));
        cache.add(goods("gem_7", "7 gems", "12", ""));
        // Three cases: gem_60 cached with a tag, gem_7 cached with an empty tag, gem_x not cached;
        // each pay passes 250 and EUR, so the asserts show which values came from the cache.
        for (String itemId : new String[] {"gem_60", "gem_7", "gem_x"}) {
            PayParams params = new PayParams();
            params.setItemId(itemId);
            params.setItemName("Gems");
            params.setAmount(250);
            params.setCurrency("EUR");
            device.unity(a -> {
                FastSdk.pay(params);
                return null;
            });
        }
        PayInfo tagged = CheckedPay.CHECKED.get("gem_60");
        // A cached item with a tag: the tag becomes priceTag, and the name, price 99 and USD come
        // from the cache instead of the params' Gems, 250 and EUR.
        assertEquals("$0.99", tagged.getOptInfo().get("priceTag"));
        assertEquals("60 gems 99 USD", tagged.getGoodsName() + " " + tagged.getPrice() + " " + tagged.getCurrency());
        // An empty cached tag falls back to the cached item name.
        assertEquals("7 gems", CheckedPay.CHECKED.get("gem_7").getOptInfo().get("priceTag"));
        PayInfo uncached = CheckedPay.CHECKED.get("gem_x");
        // Uncached: priceTag is built from the params' amount and currency, and the name stays as
        // passed.
        assertEquals("250 EUR", uncached.getOptInfo().get("priceTag"));
        assertEquals("Gems", uncached.getGoodsName());
    }

    @Test
    public void appsFlyerNamesPaymentsAndUnnamedReports() {
        Device device = started();
        int from = AppsFlyerLib.recorded.size();
        PayInfo refused = new PayInfo(); // no login: the core refuses it and reports a failed payment
        refused.setGoodsId("gem_980");
        refused.setPrice(1999);
        refused.setCurrency("EUR");
        AccessPayMgr.payInstance().CheckPay(refused);
        // NO_USE carries the empty event name, which appears as ACTION= under custom_action.
        AccessDataMgr.dataInstance().SendData(DataType.NO_USE, Collections.singletonMap(DataFlag.ROLE_ID, "r1"));
        device.settle();
        List<String> lines = since(AppsFlyerLib.recorded, from);
        // The failed purchase turns price 1999 into af_revenue=19.99, marks af_success=false and
        // payState=fail, and leaves uid and order id empty.
        assertTrue(lines.toString(), lines.contains("logEvent af_purchase {ACTION=payment, af_currency=EUR,"
                + " af_order_id=, af_revenue=19.99, af_success=false, currency=EUR, orderId=, payState=fail,"
                + " price=1999, uid=}"));
        assertTrue(lines.toString(), lines.contains("logEvent custom_action {ACTION=, roleId=r1}"));
    }

    @Test
    public void firebaseLogsCoreEventsAndSetsTheLoggedInUser() {
        // Saves the current size so only lines logged after this point are read.
        int from = FirebaseAnalytics.recorded.size();
        Player.loggedIn();
        String uid = String.valueOf(Core.session().getUid());
        List<String> lines = since(FirebaseAnalytics.recorded, from);
        // open_app carries the device udid, while setUserId and the login event both use the
        // session's uid.
        assertTrue(lines.toString(), lines.contains("logEvent open_app {udid=" + Core.udid() + "}"));
        assertTrue(lines.toString(), lines.contains("setUserId " + uid));
        assertTrue(lines.toString(), lines.contains("logEvent login {uid=" + uid + "}"));
    }
}
