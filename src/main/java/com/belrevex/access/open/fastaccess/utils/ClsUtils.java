package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

/**
 * The SDK's cloud log service init. No log service SDK is part of this build, so
 * init only records that it ran.
 */
public class ClsUtils {
    private ClsUtils() {
    }

    public static void init(Context context) {
        Logger.i("ClsUtils init: no cloud log service in this build");
    }
}
