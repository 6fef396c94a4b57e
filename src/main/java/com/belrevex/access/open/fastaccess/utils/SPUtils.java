/*
 * Wraps one private SharedPreferences file behind a singleton. init must run first; until it has,
 * every read returns "" and every write is logged and dropped.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences helper: strings and flags in one SharedPreferences file,
 * opened by init with the application context.
 */
public class SPUtils {
    private static final String SP_NAME = "fastsdk_sp";
    private static final SPUtils INSTANCE = new SPUtils();
    private volatile SharedPreferences mSp;

    private SPUtils() {
    }

    public static void init(Context context) {
        // Only the first non-null context opens the file; later calls keep the existing instance.
        if (context != null && INSTANCE.mSp == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            INSTANCE.mSp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public String getStringValue(String key) {
        if (mSp == null) {
            Logger.e("SPUtils not initialized, get: " + key);
            return "";
        }
        // "" is the default, so a missing key and a stored empty string read the same.
        return mSp.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        if (mSp == null) {
            Logger.e("SPUtils not initialized, set: " + key);
            return;
        }
        // apply writes to disk asynchronously, but the in-memory value is visible to the next
        // getStringValue at once.
        mSp.edit().putString(key, value).apply();
    }

    public void setStatus(String key, boolean status) {
        if (mSp == null) {
            Logger.e("SPUtils not initialized, set: " + key);
            return;
        }
        mSp.edit().putBoolean(key, status).apply();
    }
}
