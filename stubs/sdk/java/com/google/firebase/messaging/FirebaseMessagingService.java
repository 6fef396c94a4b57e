// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service that hears of new
// registration tokens. The base prints each token it is given.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
        System.out.println("FirebaseMessagingService onNewToken " + token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
