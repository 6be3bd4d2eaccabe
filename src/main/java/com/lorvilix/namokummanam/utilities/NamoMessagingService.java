/*
 * Receives Firebase Cloud Messaging events for the app. When a new device token is issued, it
 * stores the token and reports it to the campaign server. When a message arrives, it turns the
 * message's data payload into a system notification. Token handling runs only once a mobile number
 * has been saved through SharedPrefManager, and it reads the user's details from the static
 * Variables fields. Incoming messages pass straight from onMessageReceived to showNotification,
 * which reads the title, message and click_action keys and posts them on one shared channel under
 * one fixed notification id.
 */
package com.lorvilix.namokummanam.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.lorvilix.namokummanam.R;
import com.lorvilix.namokummanam.intrface.JsonPlaceHolderApi;
import com.lorvilix.namokummanam.models.AppRegisterModel;
import com.lorvilix.namokummanam.models.OTPInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NamoMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String mobile =  SharedPrefManager.getInstance(getApplicationContext()).getMobile();
        // A null mobile means no user details have been saved yet, so the new token is neither
        // stored nor sent, and nothing here keeps it for later.
        if(mobile != null) {
            try {
                Log.i("#TOKEN UPDATING#", "dev id: " + Variables.DEVICE_ID);
                OTPInfo info = new OTPInfo(0.0, Variables.USER_ID, Variables.USER_NAME, Variables.LEVEL, Variables.LEVEL_NAME, Variables.LEVEL_NAME_ML, Variables.LEVEL_ID);
                // The token is saved locally before the server call, so the stored token changes
                // even if the request below fails.
                SharedPrefManager.getInstance(getApplicationContext()).saveDeviceToken(info, Variables.DEVICE_ID, token, mobile);

                // A fresh Retrofit client is built on every token change, pointed at
                // Variables.API_URL, with Gson mapping the AppRegisterModel reply.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Variables.API_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                Call<AppRegisterModel> call = jsonPlaceHolderApi.updateToken(Variables.APPLICATION_NAME, Variables.DEVICE_ID, mobile, token);
                // enqueue runs the request off the calling thread and returns at once; the
                // callbacks only log, so a failed update is not retried here.
                call.enqueue(new Callback<AppRegisterModel>() {
                    @Override
                    public void onResponse(Call<AppRegisterModel> call, Response<AppRegisterModel> response) {
                        // An HTTP error status and a successful reply with an empty body are both
                        // treated as failure.
                        if (!response.isSuccessful() || response.body() == null) {
                            Log.e("#TOKEN UPDATE#", "TOKEN UPDATION FAILED!.");
                            return;
                        }
                        Log.i("#TOKEN UPDATE#", "TOKEN UPDATED SUCCESSFULLY.");

                    }

                    @Override
                    public void onFailure(Call<AppRegisterModel> call, Throwable t) {
                        Log.e("#TOKEN UPDATE ERROR#", "Message:" + t.getMessage());

                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        showNotification(remoteMessage);
    }

    public void showNotification(RemoteMessage remoteMessage) {
        String msg = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String click_action = remoteMessage.getData().get("click_action");
        Intent intent = new Intent(click_action);
        intent.putExtra("Title", title);
        intent.putExtra("Message", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten by the newest message's title and text.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android 8.0 and later a notification without an existing channel is not shown.
        // Creating a channel whose id already exists leaves the existing one in place, so running
        // this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("CommmonChannel", "CommmonChannel", importance) ;
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CommmonChannel")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentText(msg)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // The fixed id 999 makes each new message replace the previous notification rather than
        // appear beside it.
        managerCompat.notify(999, notificationBuilder.build());

    }
}
