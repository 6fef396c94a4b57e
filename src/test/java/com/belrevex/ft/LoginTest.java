/*
 * Logs in the way a player would: SdkLogin opens the switch-account screen, a sign-in way is
 * pressed, the outside sign-in activity is answered, and the test waits for Unity's
 * LoginResultSuccess or LoginResultFail. The helpers wrap that sequence and count messages by
 * method name, so repeated logins on one device are told apart. The tests then check the session
 * values MainActivity hands to Unity, Play Games sign-in, switching account, logout from the
 * user-center page, and the uid formats built directly from a login result.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.oversea.activity.SwitchAccountActivity;
import com.belrevex.oversea.activity.UserWebViewActivity;
import com.dalverix.platform.library.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import host.core.Core;
import host.start.Device;

/** Login on the switch-account screen, the sign-in ways, logout; MainActivity's login bookkeeping. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** Settles again until done: on a loaded machine a woken pool thread can start late. */
    static void await(Device device, BooleanSupplier done) {
        // At most 200 settles; if the condition never holds the loop just ends, and the caller's
        // assertion reports it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            device.settle();
        }
    }

    static Device started(String... authTypes) {
        Device device = Device.start();
        // With no auth types given, the core keeps its own.
        if (authTypes.length > 0) {
            Core.setAuthTypes(authTypes);
        }
        if (device.outside() != null) {
            device.answer(true); // the notification permission, asked once per test
        }
        device.press("Agree");
        return device;
    }

    static void openSwitchScreen(Device device) {
        device.unity(a -> {
            a.SdkLogin(0);
            return null;
        });
        await(device, () -> device.top() instanceof SwitchAccountActivity);
    }

    /** Signs in on the switch-account screen and returns the uid Unity got, or null. */
    static String login(Device device, String way, boolean ok) {
        // Counted before the screen opens, so a message from an earlier login on this device does
        // not end the wait.
        int before = count(device, ok ? "LoginResultSuccess" : "LoginResultFail");
        openSwitchScreen(device);
        device.press(way);
        // The sign-in way leaves the app through an activity it starts; the answer waits for that
        // activity.
        await(device, () -> device.outside() != null);
        device.answer(ok);
        await(device, () -> count(device, ok ? "LoginResultSuccess" : "LoginResultFail") > before);
        return ok ? device.message("LoginResultSuccess") : null;
    }

    static int count(Device device, String method) {
        // Each message is an array whose second entry is the method name.
        return (int) device.messages().stream().filter(m -> m[1].equals(method)).count();
    }

    @Test
    public void loginOnSwitchScreenThenKeptSession() {
        Device device = started();
        openSwitchScreen(device);
        // 1 while the switch-account screen is up; back at 0 once it closes.
        assertEquals(1, (int) device.<Integer>unity(MainActivity::IsSdkPause));
        device.back(); // closed without a login
        await(device, () -> device.message("LoginResultFail") != null);
        assertEquals("登录失败", device.message("LoginResultFail"));
        assertEquals(0, (int) device.<Integer>unity(MainActivity::IsSdkPause));

        String uid = login(device, "Facebook", true);
        UserInfo session = Core.session();
        assertEquals(String.valueOf(session.getUid()), uid);
        assertSame(device.main, device.top());
        assertEquals(uid, device.unity(MainActivity::SdkUid));
        assertEquals(session.getToken(), device.unity(MainActivity::SdkTokenId));
        assertEquals(session.getNickName(), device.unity(MainActivity::SdkNickName));
        String channelUid = session.getChannelUid();
        // The channel name in lower case, its channel uid, and a fixed product id.
        assertEquals("&channel=facebook&channelUid=" + channelUid + "&productId=10021",
                device.unity(MainActivity::SdkExtraInfo));
        // The channel in upper case, a dash, then the channel uid.
        assertEquals("FACEBOOK-" + channelUid, device.unity(MainActivity::SdkbiUid));
        assertEquals("FACEBOOK", device.unity(MainActivity::SdkbiChannnel));
        assertEquals("googleplay", device.unity(MainActivity::SdkpfChannel));

        // A kept session logs in again without the screen.
        device.unity(a -> {
            a.SdkLogin(0);
            return null;
        });
        // Waits for a second success rather than any, since the first login already sent one.
        await(device, () -> count(device, "LoginResultSuccess") == 2);
        assertEquals(uid, device.message("LoginResultSuccess"));
        assertSame(device.main, device.top());
    }

    @Test
    public void googleAndPlayGamesLogins() {
        Device device = started();
        openSwitchScreen(device);
        // Without pgs among the auth types, the Play Games button is hidden.
        assertEquals(View.GONE, device.top().findViewById(com.dalverix.hlbase.R.id.hl_switch_pgs).getVisibility());
        device.back();
        login(device, "Google", false); // cancelled sign-in
        assertEquals("登录失败", device.message("LoginResultFail"));
        // A cancelled sign-in leaves no session.
        assertNull(Core.session());
        String uid = login(device, "Google", true);
        assertEquals(String.valueOf(Core.session().getUid()), uid);
        assertEquals("GOOGLE", device.unity(MainActivity::SdkbiChannnel));

        // With "pgs" among the auth types, SdkLogin signs in with Play Games without the screen;
        // offline its player lookup fails and the switch-account screen opens instead.
        Device pgs = started("facebook", "google", "pgs");
        ConnectivityManager network = pgs.main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Taken offline so the Play Games player lookup fails; the network is restored before the
        // button is pressed.
        shadowOf(network).setActiveNetworkInfo(null);
        pgs.unity(a -> {
            a.SdkLogin(0);
            return null;
        });
        await(pgs, () -> pgs.top() instanceof SwitchAccountActivity);
        shadowOf(network).setActiveNetworkInfo(online);
        pgs.press("Play Games");
        await(pgs, () -> pgs.message("LoginResultSuccess") != null);
        assertEquals(String.valueOf(Core.session().getUid()), pgs.message("LoginResultSuccess"));
        assertEquals("PGS", pgs.unity(MainActivity::SdkbiChannnel));
        assertSame(pgs.main, pgs.top());
    }

    @Test
    public void switchAccountAndCoreLogout() {
        Device device = started();
        device.unity(a -> {
            a.SdkShowUserCenter();
            return null;
        });
        device.js("Logout"); // no one logged in: ignored
        assertNull(device.message("SessionInvalid"));

        String uid = login(device, "Facebook", true);
        // Drains earlier toasts so the next call shows only those SdkSwitchAccount raises.
        device.newToasts();
        device.unity(a -> {
            a.SdkSwitchAccount();
            return null;
        });
        assertEquals("[This channel Logout interface function is not enabled.]", device.newToasts().toString());
        // Switching here only shows the toast; the uid is unchanged.
        assertEquals(uid, device.unity(MainActivity::SdkUid));

        device.unity(a -> {
            a.SdkShowUserCenter();
            return null;
        });
        assertTrue(device.top() instanceof UserWebViewActivity);
        device.js("Logout");
        // With a session, logout sends SessionInvalid with an empty body, clears the session and
        // Unity's uid and token, and returns to the main activity.
        assertEquals("", device.message("SessionInvalid"));
        assertNull(Core.session());
        assertEquals("", device.unity(MainActivity::SdkUid));
        assertEquals("", device.unity(MainActivity::SdkTokenId));
        assertSame(device.main, device.top());
    }

    @Test
    public void loginBookkeeping() {
        Device device = started();
        LoginResult result = new LoginResult();
        result.setUid(42L);
        result.setAccessToken("t");
        result.setChannel("belrevex");
        result.setChannelUid("own");
        result.setNickName("n");
        // Calls the SDK's login listener directly, skipping the sign-in screens.
        FastSdk.hlAccountListener.onLoginSuccess(result);
        // For the channel set at 687, the uid 42 takes the place of the channel uid, so own
        // appears in neither value.
        assertEquals("BELREVEX-42", device.main.SdkbiUid());
        assertEquals("&channel=belrevex&channelUid=42&productId=10021", device.main.SdkExtraInfo());

        result.setChannel("google");
        result.setChannelUid("ab1c");
        FastSdk.hlAccountListener.onLoginSuccess(result);
        // Other channels keep their channel uid, upper-cased: ab1c becomes AB1C.
        assertEquals("GOOGLE-AB1C", device.main.SdkbiUid());
    }
}
