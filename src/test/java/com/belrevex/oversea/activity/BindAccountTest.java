package com.belrevex.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalverix.hlbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import host.start.Device;

/** Job 5: the bind screen from the user centre binds a Facebook or Google account and shows the description. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {
    /** Settles again until done: on a loaded machine a woken pool thread can start late. */
    private static void await(Device device, BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            device.settle();
        }
    }

    private static String bind(Device device, String way) {
        device.unity(a -> {
            a.SdkShowUserCenter();
            return null;
        });
        device.js("BindAccount");
        assertTrue(device.top() instanceof BindAccountActivity);
        TextView desc = device.top().findViewById(R.id.hl_bind_desc);
        device.press(way);
        await(device, () -> device.outside() != null);
        device.answer(true);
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
        assertEquals("", bind(device, "Google")); // no one logged in: the core refuses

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
        assertEquals(text, bind(device, "Facebook"));
        assertEquals(text, bind(device, "Google"));
    }
}
