package com.belrevex.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalverix.hlbase.R;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import host.core.Core;
import host.start.Device;

/** The bind screen from the user centre binds a Facebook or Google account and shows the description. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {
    /** Settles again until done: on a loaded machine a woken pool thread can start late. */
    private static void await(Device device, BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            device.settle();
        }
    }

    private static String bind(Device device, String way, boolean signIn) {
        device.unity(a -> {
            a.SdkShowUserCenter();
            return null;
        });
        device.js("BindAccount");
        assertTrue(device.top() instanceof BindAccountActivity);
        TextView desc = device.top().findViewById(R.id.hl_bind_desc);
        device.press(way);
        if (signIn) {
            await(device, () -> device.outside() != null);
            device.answer(true);
        }
        await(device, () -> desc.length() > 0);
        device.back();
        device.back();
        return desc.getText().toString();
    }

    @Test
    public void bindShowsTheBindingDescription() {
        Device device = Device.start();
        device.answer(true);
        device.press("Agree");
        assertEquals("", bind(device, "Google", true)); // no one logged in: the core refuses

        device.unity(a -> {
            a.SdkLogin(0);
            return null;
        });
        await(device, () -> device.top() instanceof SwitchAccountActivity);
        device.press("Google");
        await(device, () -> device.outside() != null);
        device.answer(true);
        await(device, () -> device.message("LoginResultSuccess") != null);

        String text = "Your account is now linked. Use it to log in on any device.";
        assertEquals(text, bind(device, "Facebook", true));
        assertBoundWithProfileOf(AccessToken.getCurrentAccessToken().getUserId());
        assertEquals(text, bind(device, "Google", true));

        // A Facebook login kept from before, of another user, binds without a screen.
        AccessToken.setCurrentAccessToken(new AccessToken("EAAkept", "100000000004242",
                Arrays.asList("public_profile", "email")));
        assertEquals(text, bind(device, "Facebook", false));
        assertBoundWithProfileOf("100000000004242");
    }

    /** The last Facebook bind sent the graph's name and email of that user. */
    private static void assertBoundWithProfileOf(String user) {
        Map<String, String> profile = new HashMap<>();
        profile.put("nickName", "Facebook User " + user.substring(user.length() - 4));
        profile.put("email", "fb" + user + "@example.com");
        assertEquals("bindChannel facebook " + profile, Core.calls().stream()
                .filter(c -> c.startsWith("bindChannel facebook")).reduce((a, b) -> b).orElse(null));
    }
}
