/*
 * Checks runtime permissions through ContextCompat and, when isRequest is true, asks only for the
 * ones not yet granted, all under request code 1001. The boolean returned is the state at call
 * time; a request started here does not change it, so a false return does not mean the user
 * refused.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's permission helper: checks permissions and, when asked, requests the
 * missing ones (results come back to the activity's onRequestPermissionsResult).
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 1001;

    private PermissionUtils() {
    }

    public static boolean checkPermission(Activity activity, String permission, boolean isRequest) {
        boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        Logger.i("checkPermission " + permission + ":" + granted);
        if (!granted && isRequest) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
        return granted;
    }

    public static boolean checkPermissions(Activity activity, String[] permissions, boolean isRequest) {
        List<String> denied = new ArrayList<>();
        // An empty array leaves denied empty, so the method returns true and requests nothing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        Logger.i("checkPermissions denied:" + denied);
        if (!denied.isEmpty() && isRequest) {
            // Only the denied ones are asked for: with three permissions of which one is missing,
            // the request holds one entry.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
        return denied.isEmpty();
    }
}
