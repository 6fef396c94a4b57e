/*
 * Calls MainActivity's Unity-facing device queries on a started, agreed activity after setting
 * Robolectric shadows for memory, OpenGL, volume, notifications and the clipboard, then checks
 * notch heights per maker and the ptid sent in InitResult. The notch tests put a display cutout
 * straight into the window's insets and switch Build.MANUFACTURER by reflection. The ptid test
 * writes the dynamic-config meta-data into the package before the activity starts; each helper
 * starts a new device, so what is set before it is what that activity sees.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import host.start.Device;

/** The device queries Unity makes; then MainActivity's notch and init-param rules. */
@RunWith(RobolectricTestRunner.class)
public class DeviceQueryTest {
    @Test
    public void queriesAnswerAsUnityAsks() throws InterruptedException {
        Device device = started();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2048L << 20;
        // 2048 MB total and 512 MB free; free memory is what GetRemianMemory reports, in bytes.
        memory.availMem = 512L << 20;
        shadowOf(am).setMemoryInfo(memory);
        ConfigurationInfo gl = new ConfigurationInfo();
        // Reported back as the hex digits of reqGlEsVersion, 30002.
        gl.reqGlEsVersion = 0x30002;
        shadowOf(am).setDeviceConfigurationInfo(gl);
        // Read back through getStreamSystem below.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertEquals(0, (int) device.unity(MainActivity::GetNotchHeight)); // no cutout
        assertTrue(device.<String>unity(MainActivity::GetCpuInfo).matches("CPU型号:.*CPU频率:.*cpu芯片:.*"));
        // A leading comma, then a positive PSS figure.
        assertTrue(device.<String>unity(MainActivity::GetMemInfo).matches(",PSS:[1-9][0-9]*"));
        assertTrue(device.unity(MainActivity::GetPss) >= 0);
        // GetPss may still be 0 right after start; this polls at most 200 times, 10 ms apart,
        // about two seconds, until it turns positive.
        for (int i = 0; i < 200 && device.unity(MainActivity::GetPss) == 0; i++) {
            Thread.sleep(10);
        }
        assertTrue(device.unity(MainActivity::GetPss) > 0);
        // 512 << 20 is 536870912 bytes, which fits an int.
        assertEquals(512 << 20, (int) device.unity(MainActivity::GetRemianMemory));
        memory.totalMem = 6L << 30;
        memory.availMem = 3L << 30; // more than an int holds: the most it can
        shadowOf(am).setMemoryInfo(memory);
        // 3 << 30 is 3221225472, above Integer.MAX_VALUE (2147483647); a plain int cast would wrap
        // it to -1073741824, so the value is capped instead.
        assertEquals(Integer.MAX_VALUE, (int) device.unity(MainActivity::GetRemianMemory));
        // GetVersionName throws a checked exception, which the lambda wraps.
        assertEquals("1.0.0", device.unity(a -> {
            try {
                return a.GetVersionName();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals("res_default", device.unity(MainActivity::GetChannelResName));
        assertEquals("30002", device.unity(MainActivity::GetOpenGLinfo));
        // src/test/bin/top prints a current device's top, with no "User x%, System y%" line.
        assertEquals(0, (int) device.unity(MainActivity::getProcessCpuRate));
        assertTrue(device.<String>unity(MainActivity::GetDownloadPath).endsWith("/Download"));
        // Robolectric's default locale.
        assertEquals("en_US", device.unity(MainActivity::getSystemLanguage));
        assertTrue(device.unity(MainActivity::isNotificationEnable));
        // Turning notifications off through the shadow flips the answer to false.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(device.unity(MainActivity::isNotificationEnable));
        assertEquals(5, (int) device.unity(a -> a.getStreamSystem(AudioManager.STREAM_MUSIC)));
        // The text lands as the first item of the primary clip.
        device.unity(a -> { a.CopyLabelText("invite-42", a); return null; });
        assertEquals("invite-42", app.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(device.unity(MainActivity::GetPermissionStatus)); // API 32+: always false
        device.unity(a -> { a.requestExternalStorage(); return null; });

        device.unity(a -> { a.request(false); return null; }); // no rationale: no request
        // Unity gets 0 straight away, and no outside activity is started.
        assertEquals("0", device.message("PermissionResult"));
        assertNull(device.outside());
        device.unity(a -> { a.request(true); return null; });
        // Once the rationale is accepted, the system permission request asks for read and then
        // write external storage, in that order.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, device.outside().getAction());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(device.outside().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
    }

    /** A started MainActivity on a device of that maker whose cutout's safe top is cutoutTop. */
    private static Device device(String manufacturer, int cutoutTop) {
        // Build.MANUFACTURER is final, so it is set by reflection; it stays set for later calls in
        // the same test.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        Device device = Device.start();
        cutout(device, cutoutTop);
        return device;
    }

    private static void cutout(Device device, int top) {
        // The safe inset is on top only, with a bounding box 280 px wide and as tall as the inset.
        WindowInsets insets = new WindowInsets.Builder().setDisplayCutout(new DisplayCutout(
                Insets.of(0, top, 0, 0), null, new Rect(400, 0, 680, top), null, null)).build();
        // Written into the view root's last insets so the activity reads this cutout without a
        // real window layout.
        ReflectionHelpers.setField(device.main.getWindow().getDecorView().getViewRootImpl(),
                "mLastWindowInsets", insets);
    }

    @Test
    @Config(qualifiers = "xxxhdpi") // status bar 24dp = 96 px
    public void notchFollowsTheMakerWithinTheCutout() {
        // With a 90 px cutout each maker gets its own height, and only the last one gets the full
        // 90.
        assertEquals(76, (int) device("samsung", 90).unity(MainActivity::GetNotchHeight));
        assertEquals(80, (int) device("OPPO", 90).unity(MainActivity::GetNotchHeight));
        assertEquals(74, (int) device("Xiaomi", 90).unity(MainActivity::GetNotchHeight));
        assertEquals(90, (int) device("Google", 90).unity(MainActivity::GetNotchHeight));
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void notchIsClampedToTheCutoutAndCached() {
        // The first maker's height, 76 px under a 90 px cutout, is cut here to the 60 px cutout.
        Device device = device("samsung", 60);
        assertEquals(60, (int) device.unity(MainActivity::GetNotchHeight));
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
        cutout(device, 90);
        // The maker and the cutout have changed, yet the first answer comes back: the height is
        // worked out once and kept.
        assertEquals(60, (int) device.unity(MainActivity::GetNotchHeight));
    }

    private static String ptid(String dynamicConfig) throws JSONException {
        // The meta-data is written into the package info before started() launches the activity
        // that reads it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.belrevex.ft").applicationInfo.metaData
                .putString("game_dynamic_config", dynamicConfig);
        return new JSONObject(started().message("InitResult")).getString("ptid");
    }

    /** Started and agreed; notifications allowed beforehand, so no permission screen is left open. */
    private static Device started() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Device device = Device.start();
        device.press("Agree");
        return device;
    }

    @Test
    public void ptidDropsTheFirstTwoCharactersOfTheDynamicConfig() throws JSONException {
        assertEquals("c", ptid("abc"));
        // Dropping two characters from abc leaves c; from ab nothing is left, and 1 is sent.
        assertEquals("1", ptid("ab"));
    }
}
