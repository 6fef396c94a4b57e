// Stand-in for Google Play services' AdvertisingIdClient: the device's advertising id, a UUID
// derived from the device id. Like the real call it blocks, so the main thread may not make it.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = TextUtils.isEmpty(id) ? Build.FINGERPRINT + "|" + Build.MODEL : id;
        return new Info(UUID.nameUUIDFromBytes(("adid|" + device).getBytes(StandardCharsets.UTF_8)).toString(), false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }
    }
}
