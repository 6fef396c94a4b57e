// Stand-in for AppsFlyer's AppsFlyerLib (install attribution and in-app events). Each call is
// printed as one line and kept in recorded; events are taken only once init has a dev key. start
// tells the conversion listener the install is organic (no attribution here), first launch on
// the first start. The AppsFlyer id is derived from the device.
package com.appsflyer;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** One line per call, in order, e.g. "logEvent af_login {channel=google, uid=1}". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private volatile String devKey;
    private volatile AppsFlyerConversionListener conversionListener;
    private volatile boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
        record("setDebugLog " + debug);
    }

    public void setHost(String hostPrefix, String hostName) {
        record("setHost " + hostPrefix + " " + hostName);
    }

    public void setOaidData(String oaid) {
        record("setOaidData " + oaid);
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        if (TextUtils.isEmpty(key)) {
            record("init failed: no dev key");
            return this;
        }
        devKey = key;
        conversionListener = listener;
        record("init");
        return this;
    }

    /**
     * The is_first_launch value is true only for the first start in this process, since started is
     * never stored, whereas AppsFlyer marks only the first launch after install.
     */
    public void start(Context context) {
        if (devKey == null) {
            record("start failed: init was not called with a dev key");
            return;
        }
        boolean firstLaunch = !started;
        started = true;
        record("start " + getAppsFlyerUID(context));
        AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            Map<String, Object> conversion = new HashMap<>();
            conversion.put("af_status", "Organic");
            conversion.put("is_first_launch", firstLaunch);
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(conversion));
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (devKey == null) {
            record("logEvent dropped, not initialized: " + eventName);
            return;
        }
        record("logEvent " + eventName + " " + (eventValues == null ? "{}" : new TreeMap<>(eventValues)));
    }

    /**
     * Deterministic: every install on the same device, and every call, gives the same id, whereas
     * AppsFlyer creates one id per install.
     */
    public String getAppsFlyerUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = TextUtils.isEmpty(id) ? Build.FINGERPRINT + "|" + Build.MODEL : id;
        UUID uuid = UUID.nameUUIDFromBytes(("appsflyer|" + device).getBytes(StandardCharsets.UTF_8));
        return String.format("%013d-%019d", Math.floorMod(uuid.getMostSignificantBits(), 10_000_000_000_000L),
                uuid.getLeastSignificantBits() & Long.MAX_VALUE);
    }

    public void updateServerUninstallToken(Context context, String token) {
        record("updateServerUninstallToken " + token);
    }

    private static void record(String line) {
        System.out.println("AppsFlyerLib " + line);
        recorded.add(line);
    }
}
