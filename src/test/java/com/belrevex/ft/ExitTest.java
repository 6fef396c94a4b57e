/*
 * Starts a fresh activity for each exit path, answers a pending permission request, then runs the
 * path and expects the activity to be finishing and the process to be killed.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.function.Consumer;

import host.start.Device;

/** Back, ShowExit and SdkQuit go to the custom exit, which ends the activity and the process. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private static void assertExits(Consumer<Device> exit) {
        Device device = Device.start();
        if (device.outside() != null) {
            device.answer(true); // the notification permission, asked once per test
        }
        // Forgets kills recorded by earlier calls, so the check below sees only this exit's.
        ShadowProcess.clearKilledProcesses();
        // The activity must still be running before the exit.
        assertFalse(device.main.isFinishing());
        exit.accept(device);
        assertTrue(device.main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backShowExitAndQuitEndTheGame() {
        assertExits(Device::back);
        assertExits(d -> d.unity(a -> {
            a.ShowExit();
            return null;
        }));
        assertExits(d -> d.unity(a -> {
            a.SdkQuit();
            return null;
        }));
    }
}
