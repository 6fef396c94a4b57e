/*
 * Creates MyFirebaseMessagingService on its own, without Device, hands it a new push token, and
 * checks that AppsFlyerLib recorded exactly one uninstall-token update carrying it.
 */
package com.belrevex.oversea.fpush;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new Firebase push token becomes AppsFlyer's uninstall token, without the game started. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    @Test
    public void newTokenGoesToAppsFlyer() {
        // Baseline, so the check reads only the line this test adds.
        int from = AppsFlyerLib.recorded.size();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        assertEquals("updateServerUninstallToken fcm-token-1", AppsFlyerLib.recorded.get(from));
        assertEquals(from + 1, AppsFlyerLib.recorded.size());
    }
}
