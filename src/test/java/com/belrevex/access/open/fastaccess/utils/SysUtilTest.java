/*
 * Checks SysUtil's size formatting, its click throttle and the device readings it takes from a
 * Robolectric activity and application. The click test depends on real sleeps between calls, so
 * its timings are part of what it checks.
 */
package com.belrevex.access.open.fastaccess.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** SysUtil's size formats and the device facts it reads. */
@RunWith(RobolectricTestRunner.class)
public class SysUtilTest {
    @Test
    public void formatSizePicksTheUnit() {
        // Below 1024 no unit is appended; 1536 is 1.5 × 1024, so it becomes 1.50KB.
        assertEquals("512.00", SysUtil.formatSize(512L));
        assertEquals("1023.00", SysUtil.formatSize(1023L));
        assertEquals("1.50KB", SysUtil.formatSize(1536L));
        assertEquals("1.50MB", SysUtil.formatSize(1536L * 1024));
        assertEquals("1023.00MB", SysUtil.formatSize(1023L << 20));
        assertEquals("3.00GB", SysUtil.formatSize(3L << 30));
        // GB is the largest unit: 2 << 40 bytes is 2048 GB and stays in GB.
        assertEquals("2048.00GB", SysUtil.formatSize(2L << 40));
    }

    @Test
    public void formatSizeOfKilobytesDoesNotOverflow() {
        // An int argument is read as kilobytes: 1 gives 1.00KB and 2048 gives 2.00MB.
        assertEquals("1.00KB", SysUtil.formatSize(1));
        assertEquals("2.00MB", SysUtil.formatSize(2048));
        // 4 << 20 kilobytes is 2^32 bytes, past the int range, so 4.00GB comes out only if the
        // conversion to bytes is done in a long.
        assertEquals("4.00GB", SysUtil.formatSize(4 << 20));
    }

    @Test
    public void fastClickIsWithinASecondOfTheLastAcceptedOne() throws InterruptedException {
        assertFalse(SysUtil.isFastDoubleClick());
        Thread.sleep(600);
        // 600 ms after the accepted call falls inside the one-second window.
        assertTrue(SysUtil.isFastDoubleClick());
        Thread.sleep(500); // 1100 ms after the accepted click, 500 after the fast one
        assertFalse(SysUtil.isFastDoubleClick());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceFacts() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // xhdpi has a density factor of 2, so 360 × 640 dp gives 720 × 1280 pixels.
        assertEquals("720*1280", SysUtil.getRatio(activity));
        assertEquals("1.0.0", SysUtil.getAppVersionName(app));
        assertEquals(1, SysUtil.getAppVersionCode(app));
        assertEquals("unknown", SysUtil.getCarrier(activity));
        assertArrayEquals(new String[]{null, null, null, "false"}, SysUtil.getMemoryInfo(activity));
        assertTrue(SysUtil.getTotalMemory().matches("[1-9][0-9]*"));
    }
}
