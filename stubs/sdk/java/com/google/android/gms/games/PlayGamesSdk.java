// Stand-in for Play Games Services v2's PlayGamesSdk. The stand-in clients need no set-up.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {

    public static void initialize(Context context) {
    }
}
