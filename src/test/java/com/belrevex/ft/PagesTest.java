/*
 * Drives the started game through Device to open the user centre, customer service and URL pages,
 * then checks which activity is on top, what the screen shows, and that closing or going back
 * returns to device.main. Each test begins from started(), which answers the permission request
 * and presses Agree before any Unity call. The customer-service test wraps the registered IAihelp
 * module in a proxy, so it can log the id passed to showAihelp while the real module still runs
 * and records into AIHelpSupport.recorded.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;
import com.belrevex.oversea.activity.UserWebViewActivity;
import com.belrevex.oversea.api.IAihelp;
import com.belrevex.oversea.global.GlobalRegister;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.core.Core;
import host.start.Device;

/** The user centre, customer service and the web pages Unity opens. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Answers the permission request, then presses Agree: the same sequence StartTest goes through
     * before InitResult is sent.
     */
    private static Device started() {
        Device device = Device.start();
        device.answer(true);
        device.press("Agree");
        return device;
    }

    @Test
    public void userCentreShowsTheCoreUrlAndCloses() {
        Device device = started();
        device.unity(a -> { a.SdkShowUserCenter(); return null; });
        assertTrue(device.top() instanceof UserWebViewActivity);
        assertTrue(device.screen(), device.screen().contains("page https://account.example.com/center"));
        device.press("Close");
        assertSame(device.main, device.top());
    }

    @Test
    public void customerServiceUsesUdidThenUid() {
        // Notes the id the channel hands to the registered AIHelp module, which still does the work.
        List<Object> ids = new ArrayList<>();
        // The current module must be read before the proxy is registered; read afterwards, it
        // would be the proxy itself and the forwarding call would recurse forever.
        Object aihelp = GlobalRegister.getInstance().findSubscribe(IAihelp.class);
        GlobalRegister.getInstance().register(IAihelp.class, Proxy.newProxyInstance(
                IAihelp.class.getClassLoader(), new Class<?>[]{IAihelp.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showAihelp")) {
                        ids.add(args[0]);
                    }
                    // Forwarding keeps the real showAihelp running, so AIHelpSupport still records
                    // the showOperation lines counted below.
                    return method.invoke(aihelp, args);
                }));
        Device device = started();
        // Baseline, so the count below covers only lines added by this test.
        int shown = AIHelpSupport.recorded.size();
        // This first open happens before any login, so the id passed is Core.udid().
        device.unity(a -> { a.OpenCustomerService(); return null; });
        device.unity(a -> { a.SdkLogin(0); return null; });
        device.press("Facebook");
        device.answer(true);
        // After the Facebook login completes, this second open passes the logged-in id, which
        // equals the LoginResultSuccess payload.
        device.unity(a -> { a.OpenCustomerService(); return null; });

        assertEquals(Arrays.asList(Core.udid(), device.message("LoginResultSuccess")), ids);
        // One showOperation OperationConfig line is recorded per open, so there are two.
        assertEquals(2, AIHelpSupport.recorded.subList(shown, AIHelpSupport.recorded.size()).stream()
                .filter(l -> l.startsWith("showOperation OperationConfig")).count());
    }

    @Test
    public void webPagesOpenTheUrlAndClose() {
        Device device = started();
        device.unity(a -> { a.SdkOpenUrl("https://example.com/news"); return null; });
        assertTrue(device.top() instanceof MyWebViewActivity);
        assertTrue(device.screen().contains("page https://example.com/news"));
        device.back();
        assertSame(device.main, device.top());

        device.unity(a -> { a.Openthirdprivacy("https://example.com/privacy"); return null; });
        // Exact class match: unlike the instanceof checks, a subclass of HLBrowserActivity would
        // fail here.
        assertEquals(HLBrowserActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("page https://example.com/privacy"));
        device.press("Close");
        assertSame(device.main, device.top());

        // An empty URL still opens the page, but the WebView is given nothing to load, so its last
        // loaded URL stays null.
        device.unity(a -> { a.SdkOpenUrl(""); return null; });
        assertTrue(device.top() instanceof MyWebViewActivity);
        assertNull(shadowOf((WebView) device.top().findViewById(
                com.belrevex.access.open.R.id.hl_webview_dialog_webview)).getLastLoadedUrl());
    }
}
