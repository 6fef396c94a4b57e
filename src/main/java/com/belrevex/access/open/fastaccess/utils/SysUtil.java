/*
 * Static helpers that read device and app state for callers that pass in a Context, Activity or
 * Window. They cover screen size, RAM and process memory through ActivityManager, total RAM and
 * CPU details from /proc and /sys, external storage size, installed packages, network and
 * telephony identifiers, and the app's version. Two size formatters turn byte or KB counts into
 * short strings with a unit. The su-path root check and the light-sensor emulator check each cache
 * their first answer in public static flags, and the double-click guard keeps its last accepted
 * time in a static field, so this state is shared across the whole process. The full-screen
 * helpers chain from Activity to Window, and the Window version does the work.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belrevex.access.log.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取系统信息，cpu信息，内存信息，sd卡信息，指定app在运行时所需要的CPU与内存的大小，设备上所有已安装的应用程序
 *
 */
public class SysUtil {
    /**
     * Tag for the android.util.Log calls below; it is public and non-final, so any caller can
     * change it.
     */
    public static String TAG = "SysUtil";

    /**
     * Fills a fresh DisplayMetrics from the default display and joins width and height in pixels
     * with "*", for example "1080*2340".
     */
    public static String getRatio(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕分辨率
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 系统是否处于低内存
     */
    public static boolean isLowMemory(Context context) {
        // ActivityManager fills a fresh MemoryInfo, and only its lowMemory flag, which the system
        // sets by its own threshold, is returned.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }

    /**
     * 获得应用程序在内存中所分配空间的大小
     */
    public static long getMaxAppMemory(Context context) {
        // getMemoryClass gives the per-app heap limit in megabytes as an int, which is widened to
        // long here.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /**
     * 获取内存信息，仅第4项（是否低内存）有值
     */
    public static String[] getMemoryInfo(Activity act) {
        String[] results = new String[4];
        ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        results[3] = memoryInfo.lowMemory + "";
        return results;
    }

    /**
     * 获取当前可用的内存
     */
    public static String getAvailMemory(Activity act) {
        ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // formatFileSize picks a unit for the byte count, and removing newlines and spaces makes
        // the number and unit run together.
        String mem = Formatter.formatFileSize(act, memoryInfo.availMem).replace("\n", "").replace(" ", "");
        LogUtils.i("可用内存大小=(" + mem + ")");
        return mem;
    }

    /**
     * 获取总运存大小
     */
    public static String getTotalMemory() {
        // Only the first line containing MemTotal is used, and every line read up to it is logged
        // under TAG.
        String meminfoPath = "/proc/meminfo";// 系统内存信息文件
        String line;
        String[] fields;
        try (FileReader fileReader = new FileReader(meminfoPath);
             BufferedReader reader = new BufferedReader(fileReader, 8192)) {
            while ((line = reader.readLine()) != null) {
                Log.i(TAG, "---" + line);
                if (TextUtils.isEmpty(line) || !line.contains("MemTotal")) {
                    continue;
                }
                fields = line.split(":")[1].trim().split(" ");
                // 获得系统总内存，单位是KB
                // The value sits second from last. For example, "MemTotal:  3809760 kB" becomes
                // ["3809760", "kB"], so this yields "3809760", a count in KB.
                String totalMemorySize = fields[fields.length - 2].trim().replace("\n", "");
                Logger.i("总内存大小=(" + totalMemorySize + ")");
                return totalMemorySize;
            }
            // Reached when the file has no MemTotal line; an IOException also ends in an empty
            // string.
            return "";
        } catch (IOException e) {
            Log.i(TAG, "获取系统内存大小失败");
        }
        return "";
    }

    /**
     * 当前进程的内存占用信息
     */
    public static int[] getRunningAppProcessInfo(Context context) {
        //获得ActivityManager服务的对象
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取指定包名进程的内存,注意这里实际上是根据进程的id去获取的.服务于Debug.MemoryInfo
        int pids[] = {android.os.Process.myPid()};
        // Passing a one-element pid array means index 0 of the result always describes this
        // process.
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
        // Nine values in fixed order: Dalvik private dirty, PSS and shared dirty at 0 to 2, native
        // at 3 to 5, other at 6 to 8. Callers read them by index, so the order must not change.
        int[] arr = new int[9];
        arr[0] = memoryInfos[0].dalvikPrivateDirty;
        //表示总共的堆内存
        arr[1] = memoryInfos[0].dalvikPss;
        arr[2] = memoryInfos[0].dalvikSharedDirty;
        //在native层下方法申请的私有内存占用数,单位是KB.
        arr[3] = memoryInfos[0].nativePrivateDirty;
        //表示总共的native内存
        arr[4] = memoryInfos[0].nativePss;
        //在native层下方法申请的共享内存占用数,单位是KB.
        arr[5] = memoryInfos[0].nativeSharedDirty;
        // 除去dalvik和native之外的其他堆内存
        arr[6] = memoryInfos[0].otherPrivateDirty;
        // 除去dalvik和native之外的其他总堆内存
        arr[7] = memoryInfos[0].otherPss;
        // 除去dalvik和native之外的其他共享堆内存
        arr[8] = memoryInfos[0].otherSharedDirty;
        return arr;
    }

    /**
     * 获取SDCard的存储空间，0获取总存储空间，1获取可用的存储空间
     */
    public static String getSDCardMemory(Activity act, int totalOrAvailable) {
        String state = Environment.getExternalStorageState();// 判断sd卡是否存在
        // Slot 0 holds total bytes and slot 1 available bytes; both start at 0.
        long[] results = new long[2];
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            // The multiplication is done in long, so 4096-byte blocks times 15,000,000 blocks
            // gives 61,440,000,000 bytes without int overflow.
            results[0] = blockCount * blockSize;
            results[1] = blockSize * availCount;
        }
        // totalOrAvailable selects the array slot, so it must be 0 (total) or 1 (available). If
        // the card is not mounted, both slots stay 0.
        String mem = Formatter.formatFileSize(act, results[totalOrAvailable]).replace("\n", "").replace(" ", "");
        LogUtils.i("sdCard大小=(" + mem + ")");
        return mem;
    }

    /**
     * 获取CPU硬件信息
     */
    public static String getCpuInfo() {
        String cpuinfoPath = "/proc/cpuinfo";
        String line;
        String cpuInfo;
        try (FileReader fr = new FileReader(cpuinfoPath);
             BufferedReader reader = new BufferedReader(fr, 8192);) {
            // Lines are scanned until the first one containing "Hardware", and the text after its
            // first colon is returned trimmed and without commas; end of file or a read error
            // gives "unknown".
            line = reader.readLine();
            while (true) {
                if (line == null) {
                    break;
                }
                if (!TextUtils.isEmpty(line) && line.contains("Hardware")) {
                    cpuInfo = line.split(":")[1].trim().replace(",", "");
                    return cpuInfo;
                }
                line = reader.readLine();
            }
        } catch (IOException e) {
            // 读取失败时返回unknown
        }
        return "unknown";
    }

    /**
     * 获取CPU最大频率（单位KHZ）
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            // cat runs as a child process and its stdout is read, so only cpu0's limit is
            // reported, in kHz as the file gives it.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[24];
            // Output is read in 24-byte chunks and joined, and the final trim drops surrounding
            // whitespace such as the file's trailing newline.
            while (in.read(buffer) != -1) {
                result = result + new String(buffer);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // If cat cannot be started, "N/A" is returned instead.
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * 获取CPU最小频率（单位KHZ）
     */
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            // Same steps as getMaxCpuFreq, but on cpu0's minimum frequency file; "N/A" if cat
            // cannot start.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[24];
            while (in.read(buffer) != -1) {
                result = result + new String(buffer);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * 把字节转换成合适的容量单位
     */
    public static String formatSize(long size) {
        String unit;
        float value;
        DecimalFormat df;
        // Below 1024 the value prints with no unit, so 512 gives "512.00". Each later step divides
        // by 1024 only while the value is still 1024 or more, so GB is the largest unit and 5 TB
        // prints as "5120.00GB".
        if (size >= 1024) {
            unit = "KB";
            // The division is done in float, so 1536 gives 1.5. For example, 2097152 gives 2048,
            // which then moves on to "2.00MB".
            value = size / 1024f;
            if (value >= 1024) {
                unit = "MB";
                value /= 1024;
            }
            if (value >= 1024) {
                unit = "GB";
                value /= 1024;
            }
        } else {
            value = size;
            unit = null;
        }
        // "#0.00" always prints two decimals and at least one integer digit, for example 0.5
        // becomes "0.50".
        df = new DecimalFormat("#0.00");
        StringBuilder resultBuffer = new StringBuilder(df.format(value));
        if (unit != null) {
            resultBuffer.append(unit);
        }
        return resultBuffer.toString();
    }

    /**
     * 把以KB为单位的大小转换成合适的容量单位
     */
    public static String formatSize(int sizeInKb) {
        long size;
        // Multiplying by 1024L makes this a long multiplication. For example, 3809760 KB gives
        // 3901194240 bytes, beyond int range, and formatSize(long) turns it into 3720.47 MB and
        // then "3.63GB".
        size = sizeInKb * 1024L;
        return formatSize(size);
    }

    /**
     * 获取设备上所有已安装的应用程序
     */
    public static Map<String, String> getPackageInfo(Context context) {
        Map<String, String> dataMap = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        try {
            //注意获取所有安装软件
            List<PackageInfo> apps = packageManager.getInstalledPackages(0);
            for (int i = 0; i < apps.size(); i++) {
                PackageInfo pak = apps.get(i);
                // Keys are package names and values are labels; an exception partway ends the
                // loop, and the map keeps the entries added so far.
                dataMap.put(pak.packageName, pak.applicationInfo.loadLabel(packageManager).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMap;
    }

    /**
     * 判断手机是否可以获取root权限
     */
    public static boolean isDeviceRooted() {
        DataOutputStream os = null;
        Process exec = null;
        try {
            Logger.i("to exec su");
            // Starts su and sends "exit"; exit code 0 means su opened a shell that ended normally,
            // which counts as root. If su cannot be run, the exception path returns false. waitFor
            // blocks the calling thread until the su process ends.
            exec = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(exec.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = exec.waitFor();
            Logger.i("exitValue=" + exitValue);
            return exitValue == 0;
        } catch (Exception e) {
            Logger.i("Unexpected error - Here is what I know: " + e.getMessage());return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                exec.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cache for isRootSystem: once hasExecutedRootSystems is 1, the stored answer is returned
     * without touching the file system. Both fields are public, so setting the counter back to 0
     * forces a new check.
     */
    public static boolean isRootSystems;
    public static int hasExecutedRootSystems;

    /**
     * 判断手机是否开启root
     */
    public static boolean isRootSystem() {
        if (hasExecutedRootSystems == 1) {
            return isRootSystems;
        }
        long startTime = System.currentTimeMillis();
        // Only checks whether a file named su exists in these five directories; unlike
        // isDeviceRooted, nothing is executed.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        boolean found = false;
        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists()) {
                    found = true;
                    // The finally block still runs on this return, so found is true when it is
                    // cached and logged with the elapsed milliseconds.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Logger.e("是否root:" + found + ",获取耗时：" + (System.currentTimeMillis() - startTime));
            hasExecutedRootSystems = 1;
            isRootSystems = found;
        }
        return false;
    }

    /**
     * Cache for isEmulatorBYLightSensor, used the same way as the root cache; the answer is kept
     * as a boxed Boolean.
     */
    public static Boolean  isEmulator = false;
    public static int hasExecuted;

    /**
     * 判断手机是否为模拟器（无光线传感器视为模拟器）
     */
    public static Boolean isEmulatorBYLightSensor(Context context) {
        if (hasExecuted == 1) {
            return isEmulator;
        }
        long startTime = System.currentTimeMillis();
        boolean result = false;
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            // No default light sensor, or any exception while asking SensorManager, counts as an
            // emulator; the finally block caches and logs the result either way.
            if (null == sensor) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        } finally {
            Logger.e("是否模拟器:" + result + ",获取耗时：" + (System.currentTimeMillis() - startTime));
            hasExecuted = 1;
            isEmulator = result;
        }
        return result;
    }

    /**
     * 全屏查看
     */
    @Deprecated
    public static void setFuLLSrcreen(Activity activity) {
        // Deprecated spelling that only forwards to setFuLLScreen(Activity).
        setFuLLScreen(activity);
    }

    /**
     * 全屏查看
     */
    public static void setFuLLScreen(Activity activity) {
        // Applies the full-screen setup to the activity's window.
        setFuLLScreen(activity.getWindow());
    }

    /**
     * 全屏查看
     */
    public static void setFuLLScreen(Window window) {
        // From Android P, the window may lay out into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            Logger.d("layoutInDisplayCutoutMode=" + attributes.layoutInDisplayCutoutMode);
        }
        final View decorView = window.getDecorView();
        // The flags are ORed into the view's current visibility, so flags already set stay set.
        final int visibility = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY //沉浸模式，滑动边缘时临时显示系统栏
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //布局延伸到状态栏区域
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏虚拟导航栏
                | View.SYSTEM_UI_FLAG_FULLSCREEN;//隐藏应用程序的状态栏，使窗口全屏
        // Each time the system changes UI visibility, for example when the bars come back, the
        // listener reapplies the value computed here. Flag changes made elsewhere on this view are
        // overwritten the same way.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility1) {
                decorView.setSystemUiVisibility(visibility);
            }
        });
        // Applies the flags once now; the listener handles every later change.
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * Time in milliseconds of the last accepted click, shared by every caller of
     * isFastDoubleClick.
     */
    private static long lastClickTime = 0;

    /**
     * 判断是否快速点击
     */
    public static boolean isFastDoubleClick() {
        // A call within 1000 ms of the last accepted click returns true and does not move the
        // time. For example, accepted at 5000, a call at 5600 gives true, and a call at 6100 gives
        // elapsed 1100, so false and 6100 is stored. An elapsed time of 0 or less is not counted
        // as fast.
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        if (0 < elapsed && elapsed < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 获取手机的mac地址
     */
    public static String getMacFromHardware() {
        String macSerial = "unknown";
        try {
            // Only the interface named wlan0 is used; without it, "unknown" is returned.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equals("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // An interface with no hardware address also gives "unknown".
                if (macBytes == null) {
                    return macSerial;
                }
                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, then the last colon
                    // is removed and colons become dashes: bytes 0x0A, 0x1B give "0A:1B:", then
                    // "0A:1B", then "0A-1B".
                    macBuilder.append(String.format("%02X:", b));
                }
                if (!TextUtils.isEmpty(macBuilder)) {
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                macSerial = macBuilder.toString();
                return macSerial.replace(":", "-");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * 获取手机的imei
     */
    public static String getImei(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "unknown";
        try {
            // An exception, such as a missing permission, keeps "unknown", but a null from
            // getDeviceId is returned as it is.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            // 无权限等情况返回unknown
        }
        return imei;
    }

    /**
     * 获取手机运营商信息
     */
    public static String getCarrier(Activity activity) {
        String carrier = "unknown";
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            carrier = telephonyManager.getSimOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty operator name becomes "unknown".
        carrier = TextUtils.isEmpty(carrier) ? "unknown" : carrier;
        Logger.i("运营商：" + carrier);
        return carrier;
    }

    /**
     * 获取应用版本名
     */
    public static String getAppVersionName(Context context) {
        String versionName = "unknown";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Looks up this app's own package with flag 0; NameNotFoundException is logged and
            // leaves "unknown".
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Same lookup as getAppVersionName; if the package is not found, 0 is returned.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionCode;
    }


}
