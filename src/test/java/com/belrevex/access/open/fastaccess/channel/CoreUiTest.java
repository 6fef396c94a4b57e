/*
 * Drives the core's dialog, toast, loading and page requests through a started device and checks
 * both the screen text and the answer sent back to the core. show raises one dialog with
 * Core.showDialog, lets the device settle and returns the screen dump, whose last line the asserts
 * match. Each button press then sets Core.dialogResult, which is read right after.
 */
package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belrevex.oversea.activity.SwitchAccountActivity;
import com.belrevex.oversea.model.PwWebViewActivity;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.Interactive;
import com.dalverix.platform.library.model.WebMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.core.Core;
import host.start.Device;

/** What the core shows through the proxy; the proxy's dialog routing and what each answer sends back. */
@RunWith(RobolectricTestRunner.class)
public class CoreUiTest {
    private static Device started() {
        Device device = Device.start();
        device.answer(true);
        device.press("Agree");
        return device;
    }

    private static String show(Device device, DialogService service, DialogType type, String message) {
        Core.showDialog(service, type, message);
        device.settle();
        return device.screen();
    }

    @Test
    public void dialogRouting() {
        Device device = started();
        // A modal tip offers only OK; pressing it answers CONFIRM and removes the dialog.
        assertTrue(show(device, DialogService.COMMON_TIP, DialogType.MODAL, "m1").endsWith("\ndialog [Tip, m1, [OK]]"));
        device.press("OK");
        assertEquals(Interactive.CONFIRM, Core.dialogResult());
        assertTrue(device.dialogs().isEmpty());

        // The non-modal tip adds a Cancel button, and pressing it answers CANCEL.
        assertTrue(show(device, DialogService.COMMON_TIP, DialogType.NON_MODAL, "m2").endsWith("\ndialog [Tip, m2, [Cancel], [OK]]"));
        device.press("Cancel");
        assertEquals(Interactive.CANCEL, Core.dialogResult());

        // Confirming an interaction closes the account screens.
        device.unity(a -> {
            a.SdkLogin(0);
            return null;
        });
        // Bounded at 200 rounds, so a screen that never opens fails the next assert instead of
        // hanging.
        for (int i = 0; i < 200 && !(device.top() instanceof SwitchAccountActivity); i++) {
            device.settle(); // settle may miss a pool task being handed over (seen under load)
        }
        assertTrue(show(device, DialogService.CONFIRM_INTERACTION, DialogType.MODAL, "m3").endsWith("\ndialog [Tip, m3, [Cancel], [OK]]"));
        device.press("OK");
        assertEquals(Interactive.CONFIRM, Core.dialogResult());
        // Confirming the interaction dismissed the account screen, leaving the main activity on
        // top.
        assertSame(device.main, device.top());

        // Real name and child account (none here) have no screen in this channel: nothing shows, nothing answers.
        show(device, DialogService.REAL_AUTH_NAME, DialogType.MODAL, "m4");
        show(device, DialogService.CHILD_ACCOUNT, DialogType.MODAL, "m5");
        assertTrue(device.dialogs().isEmpty());
        // Core.dialog still reports the last request, CHILD_ACCOUNT, because nothing answered it.
        assertEquals(DialogService.CHILD_ACCOUNT, Core.dialog());

        // An OTHER dialog with an empty message shows fixed placeholder text in place of the
        // message.
        assertTrue(show(device, DialogService.OTHER, DialogType.MODAL, "").contains("这里展示了一个message回调为空的dialog通知"));
        // Drains pending toasts so the next read holds only the one raised by pressing OK.
        device.newToasts();
        device.press("OK");
        assertEquals("[ok]", device.newToasts().toString());
        assertEquals(Interactive.CONFIRM, Core.dialogResult());
        // Once answered, the core's pending dialog is cleared to null.
        assertNull(Core.dialog());
    }

    @Test
    public void toastsLoadingAndPages() {
        Device device = started();
        device.newToasts();
        // The empty toast shows nothing, so only Saved and the view toast appear, in call order.
        Core.ui().PopAloneToast("");
        Core.ui().PopAloneToast("Saved");
        Core.ui().PopViewToast("授权信息不正确");
        device.settle();
        assertEquals("[Saved, 授权信息不正确]", device.newToasts().toString());
        // PopViewToast also stores its text as the LoginResultFail message.
        assertEquals("授权信息不正确", device.message("LoginResultFail"));

        Core.ui().ShowLoading("Loading");
        device.settle();
        assertTrue(device.screen().endsWith("\ndialog [Loading]"));
        Core.ui().HideLoading();
        device.settle();
        assertTrue(device.dialogs().isEmpty());

        String url = "https://news.example.com/";
        // Registers a browser activity so an ACTION_VIEW intent for the address resolves to
        // something.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        Core.system().OpenConfig("", WebMode.BROWSER);
        Core.system().OpenConfig(url, WebMode.BROWSER);
        device.settle();
        // BROWSER mode leaves the app with an ACTION_VIEW intent carrying the address.
        assertEquals(Intent.ACTION_VIEW, device.outside().getAction());
        assertEquals(url, device.outside().getDataString());

        // IN_APP mode instead opens PwWebViewActivity inside the app on the given page.
        Core.system().OpenConfig(url + "page", WebMode.IN_APP);
        device.settle();
        assertTrue(device.top() instanceof PwWebViewActivity);
        assertTrue(device.screen().startsWith("activity PwWebViewActivity page " + url + "page"));
    }
}
