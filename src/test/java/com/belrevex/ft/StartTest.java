/*
 * Starts the game activity through Device, with or without a link, and checks that only an
 * accepted agreement produces the InitResult message, sets SdkInited and stores the init
 * parameter. Each test answers the permission request first, then presses the agreement button.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import host.start.Device;

/** The activity starts the core, the privacy agreement is accepted, InitResult reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void acceptedAgreementSendsInitResult() {
        Device device = Device.start();
        device.answer(true); // the notification permission the channel asks for
        // Not yet inited: the agreement is still pending after the permission answer.
        assertFalse(device.<Boolean>unity(MainActivity::SdkInited));
        device.press("Agree");
        // InitResult carries this exact JSON, and SdkInitParam returns the same string afterwards.
        String param = "{\"ptid\":\"7\",\"gameId\":\"10021\",\"channelId\":\"20001\",\"channel\":\"belrevex\"}";
        assertEquals(param, device.message("InitResult"));
        assertTrue(device.<Boolean>unity(MainActivity::SdkInited));
        assertEquals(param, device.unity(MainActivity::SdkInitParam));
    }

    @Test
    public void startFromLinkHandsTheLinkToTheGame() {
        String link = "https://game.example.com/invite?code=K7P2";
        // The link is given at start; after Agree it is logged under MainActivity.TAG as
        // onDeepLinkSuccess.
        Device device = Device.start(link);
        device.answer(true);
        device.press("Agree");
        assertTrue(device.message("InitResult").contains("\"gameId\":\"10021\""));
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream()
                .anyMatch(item -> item.msg.equals("onDeepLinkSuccess : " + link)));
    }

    @Test
    public void refusedAgreementSendsNoInitResult() {
        Device device = Device.start();
        // The permission is refused as well, so this path refuses both.
        device.answer(false);
        device.press("Disagree");
        assertNull(device.message("InitResult"));
        assertFalse(device.<Boolean>unity(MainActivity::SdkInited));
        // Disagree leaves no dialog open.
        assertTrue(device.dialogs().isEmpty());
    }
}
