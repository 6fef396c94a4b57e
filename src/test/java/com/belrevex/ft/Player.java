/*
 * Builds a Device up in stages, each stage calling the one before it, so withGoods also implies a
 * Facebook login and an accepted agreement.
 */
package com.belrevex.ft;

import host.start.Device;

/** Test helper: the device after start and the agreement; then a Facebook login; then GetProductInfo. */
public final class Player {
    private Player() {
    }

    public static Device started() {
        Device device = Device.start();
        device.answer(true); // the notification permission
        device.press("Agree");
        return device;
    }

    public static Device loggedIn() {
        Device device = started();
        device.unity(a -> {
            a.SdkLogin(0);
            return null;
        });
        device.press("Facebook");
        // Approves the Facebook sign-in, which completes the login begun by SdkLogin(0).
        device.answer(true);
        return device;
    }

    public static Device withGoods() {
        Device device = loggedIn();
        device.unity(MainActivity::GetProductInfo);
        return device;
    }

    public static void pay(Device device, String itemId, int amount) {
        device.unity(a -> {
            // Currency "Gems" and callback "cb" are fixed; the amount goes through as given, e.g.
            // 499 for gem_300 in WebPayTest.
            a.SdkPay(itemId, "Gems", amount, "cb", "");
            return null;
        });
    }
}
