// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the registration token of this app
// instance, derived from the device (its build fingerprint and model), so it stays the same while
// the device does.
package com.google.firebase.messaging;

import android.os.Build;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] digest = sha.digest(("fcm|" + Build.FINGERPRINT + "|" + Build.MODEL).getBytes(StandardCharsets.UTF_8));
            String encoded = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return Tasks.forResult(encoded.substring(0, 22) + ":APA91b" + encoded.substring(22));
        } catch (NoSuchAlgorithmException e) {
            return Tasks.forException(e);
        }
    }
}
