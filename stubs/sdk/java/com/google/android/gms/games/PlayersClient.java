// Stand-in for Play Games Services v2's PlayersClient: the current player is the device's own,
// with a player id derived from the device id. The lookup needs the network: offline it fails with
// status 7 (a network error).
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PlayersClient {
    private final Context context;

    PlayersClient(Activity activity) {
        this.context = activity;
    }

    public Task<Player> getCurrentPlayer() {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return Tasks.forException(new ApiException(7, "network error"));
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = TextUtils.isEmpty(id) ? Build.FINGERPRINT + "|" + Build.MODEL : id;
        UUID uuid = UUID.nameUUIDFromBytes(("playgames|" + device).getBytes(StandardCharsets.UTF_8));
        String digits = String.format("%010d", Math.floorMod(uuid.getMostSignificantBits(), 10_000_000_000L))
                + String.format("%010d", Math.floorMod(uuid.getLeastSignificantBits(), 10_000_000_000L));
        return Tasks.forResult(new Player("g" + digits, "Player" + digits.substring(16)));
    }
}
