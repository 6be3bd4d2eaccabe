/*
 * Stand-in for Firebase's FirebaseInstanceId (Play services), which gets a push token from
 * Google's servers. Those can't be reached here, so the token is made on the device: one random
 * id per app process, handed out by getInstanceId() in an already completed Task.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = "device-" + UUID.randomUUID();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.completed(() -> token);
    }
}
