// Stand-in for Play Games Services v2's GamesSignInClient. The device's Google account is signed
// in to Play Games; each server-side access request gets a fresh one-time auth code.
package com.google.android.gms.games;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class GamesSignInClient {
    private static final SecureRandom RANDOM = new SecureRandom();

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(true));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        byte[] code = new byte[36];
        RANDOM.nextBytes(code);
        return Tasks.forResult("4/0" + Base64.encodeToString(code, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }
}
