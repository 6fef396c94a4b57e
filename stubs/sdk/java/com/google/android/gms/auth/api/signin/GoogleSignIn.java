// Stand-in for Google Sign-In's GoogleSignIn. The result of the sign-in activity signs in the
// device's own Google account: an id derived from the device, a fresh id token when one was asked
// for (by the options of the last sign-in intent), the email when asked for. No result intent (a
// cancelled sign-in) fails with ApiException 12501.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile Context appContext;
    static volatile GoogleSignInOptions pending = GoogleSignInOptions.DEFAULT_SIGN_IN;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return getClient((Context) activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in action cancelled"));
        }
        GoogleSignInOptions options = pending;
        String id = deviceAccountId();
        String suffix = id.substring(id.length() - 4);
        GoogleSignInAccount account = new GoogleSignInAccount(id,
                options.serverClientId == null ? null : idToken(options.serverClientId, id),
                options.requestEmail ? "user" + suffix + "@gmail.com" : null,
                "Google User " + suffix);
        return Tasks.forResult(account);
    }

    /** The device's Google account id: 21 digits derived from the device id. */
    private static String deviceAccountId() {
        Context context = appContext;
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = TextUtils.isEmpty(id) ? Build.FINGERPRINT + "|" + Build.MODEL : id;
        UUID uuid = UUID.nameUUIDFromBytes(("google|" + device).getBytes(StandardCharsets.UTF_8));
        return "1" + String.format("%010d", Math.floorMod(uuid.getMostSignificantBits(), 10_000_000_000L))
                + String.format("%010d", Math.floorMod(uuid.getLeastSignificantBits(), 10_000_000_000L));
    }

    /** A fresh, unsigned token in the JWT form, naming the account and the server client. */
    private static String idToken(String audience, String subject) {
        long now = System.currentTimeMillis() / 1000;
        byte[] nonce = new byte[16];
        RANDOM.nextBytes(nonce);
        try {
            String header = new JSONObject().put("alg", "none").put("typ", "JWT").toString();
            String payload = new JSONObject().put("aud", audience).put("sub", subject).put("iat", now)
                    .put("exp", now + 3600).put("nonce", b64(nonce)).toString();
            return b64(header.getBytes(StandardCharsets.UTF_8)) + "." + b64(payload.getBytes(StandardCharsets.UTF_8)) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
