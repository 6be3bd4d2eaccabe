/*
 * Stand-in for Firebase's FirebaseMessagingService. The push service that would call it can't
 * be reached here: whoever plays the host calls onNewToken and onMessageReceived, which an app
 * overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
