// Stand-in for the Facebook SDK's LoginManager. A login starts the "com.facebook.LOGIN" activity
// for result; a RESULT_OK answer signs in the device's own Facebook account (a user id derived from
// the device, a fresh token), any other answer is a cancel. The token is kept for this process, so
// retrieveLoginStatus answers it until the process ends.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoginStatusCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile List<String> pendingPermissions = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        main.post(() -> {
            if (token != null) {
                callback.onCompleted(token);
            } else {
                callback.onFailure();
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pendingPermissions = new ArrayList<>(permissions);
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    // The returned intent is ignored and every permission asked is granted; the
                    // Facebook SDK reads the outcome and the granted permissions from that intent.
                    if (resultCode == Activity.RESULT_OK) {
                        AccessToken token = new AccessToken(freshToken(), deviceUserId(), pendingPermissions);
                        AccessToken.setCurrentAccessToken(token);
                        callback.onSuccess(new LoginResult(token));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }

    /** The device's Facebook user id: 15 digits derived from the device id. */
    private static String deviceUserId() {
        Context context = FacebookSdk.isInitialized() ? FacebookSdk.getApplicationContext() : null;
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = TextUtils.isEmpty(id) ? Build.FINGERPRINT + "|" + Build.MODEL : id;
        UUID uuid = UUID.nameUUIDFromBytes(("facebook|" + device).getBytes(StandardCharsets.UTF_8));
        long digits = Math.floorMod(uuid.getMostSignificantBits(), 100_000_000_000L);
        return "1000" + String.format("%011d", digits);
    }

    /**
     * The token is 48 random bytes as 96 hex digits after "EAA", so 99 characters; it is not
     * issued by Facebook, so Facebook's servers would not accept it.
     */
    private static String freshToken() {
        byte[] bytes = new byte[48];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder("EAA");
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
