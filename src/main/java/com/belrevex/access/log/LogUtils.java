package com.belrevex.access.log;

import android.util.Log;

/**
 * The SDK's log helper used by the oversea modules: writes to Android's log.
 */
public class LogUtils {
    private static final String TAG = "FastSdk";

    private LogUtils() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
