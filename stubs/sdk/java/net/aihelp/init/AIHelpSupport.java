// Stand-in for AIHelp's AIHelpSupport (customer service). init checks its three keys and then
// tells the initialized callback (posted to the main looper). The support pages are not drawn:
// each call, with the page, user or language it was given, is printed as one line and kept in
// recorded.
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.aihelp.config.OperationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AIHelpSupport {

    /** One line per call, in order, e.g. "showOperation OperationConfig{...}". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private static boolean initialized;
    private static OnAIHelpInitializedCallback initializedCallback;

    public static synchronized void additionalSupportFor(PublishCountryOrRegion region) {
        record("additionalSupportFor " + region);
    }

    public static synchronized void init(Context context, String appKey, String domain, String appId) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(appId)) {
            record("init failed: appKey, domain and appId are all required");
            return;
        }
        record("init " + appId + " " + domain);
        boolean first = !initialized;
        initialized = true;
        if (first && initializedCallback != null) {
            notifyInitialized(initializedCallback);
        }
    }

    public static synchronized void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (initialized && callback != null) {
            notifyInitialized(callback);
        }
    }

    public static synchronized void showOperation(OperationConfig config) {
        if (!initialized) {
            record("showOperation refused: not initialized");
            return;
        }
        record("showOperation " + config);
    }

    public static synchronized void updateUserInfo(UserConfig config) {
        record("updateUserInfo " + config);
    }

    public static synchronized void resetUserInfo() {
        record("resetUserInfo");
    }

    public static synchronized void updateSDKLanguage(String sdkLanguage) {
        record("updateSDKLanguage " + sdkLanguage);
    }

    private static void notifyInitialized(OnAIHelpInitializedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onAIHelpInitialized);
    }

    private static void record(String line) {
        System.out.println("AIHelpSupport " + line);
        recorded.add(line);
    }
}
