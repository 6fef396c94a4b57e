// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in activity's intent
// ("com.google.android.gms.auth.SIGN_IN") and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The options of this intent are those the result of getSignedInAccountFromIntent follows. */
    public Intent getSignInIntent() {
        GoogleSignIn.pending = options;
        Intent intent = new Intent("com.google.android.gms.auth.SIGN_IN");
        intent.putExtra("serverClientId", options.serverClientId);
        intent.putExtra("requestEmail", options.requestEmail);
        return intent;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
