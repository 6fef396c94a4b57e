package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

/**
 * The SDK's version helper: the access SDK's own version, a constant, never null.
 */
public class VersionUtils {
    public static final String SDK_VERSION = "1.0.0";

    private VersionUtils() {
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }
}
