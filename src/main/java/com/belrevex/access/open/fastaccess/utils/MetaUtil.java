/*
 * Reads one boolean from this app's application meta-data through the PackageManager, returning
 * false when the bundle is missing, the key is absent or the package lookup fails.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The SDK's meta-data helper: the cloud-game package flag, the boolean
 * application meta-data "weiduanCloudGames" (absent: false).
 */
public class MetaUtil {
    public static final String KEY_WEIDUAN_CLOUD_GAMES = "weiduanCloudGames";

    private MetaUtil() {
    }

    public static boolean isWeiduanCloudGames(Activity activity) {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // Bundle.getBoolean gives false when the key is absent or holds a value that is
                // not a boolean.
                return applicationInfo.metaData.getBoolean(KEY_WEIDUAN_CLOUD_GAMES);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
