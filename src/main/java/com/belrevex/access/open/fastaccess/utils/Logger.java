package com.belrevex.access.open.fastaccess.utils;

import android.util.Log;

/**
 * The SDK's logger: writes each message to Android's log under one tag, or under
 * the given tag for data reports.
 */
public class Logger {
    private static final String TAG = "FastSdk";

    private Logger() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void data(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
