// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service that hears of new
// registration tokens. The base prints each token it is given and keeps the last one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    private static volatile String lastToken;

    public static String getLastToken() {
        return lastToken;
    }

    public void onNewToken(String token) {
        lastToken = token;
        System.out.println("FirebaseMessagingService onNewToken " + token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
