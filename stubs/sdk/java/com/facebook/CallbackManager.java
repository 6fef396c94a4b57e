// Stand-in for the Facebook SDK's CallbackManager: takes activity results and hands those with a
// request code a Facebook dialog registered to the dialog's callback.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    /** Returns false for a request code no Facebook dialog registered here. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
