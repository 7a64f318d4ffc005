/*
 * Reads the message text and booking id from each data message and picks the route by
 * Constants.ISAPPRUNNING. The in-app route puts both values in one broadcast. The other builds a
 * notification whose tap intent carries only the booking id.
 */
package com.syridex.driver.Utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syridex.driver.Activity.HomePageActivity;
import com.syridex.driver.R;

/**
 * Job messages. While HomePageActivity is in front they go to its banner through the
 * "app_notification" broadcast; otherwise they become a system notification that opens home with
 * the booking id.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The channel id must be registered on Android 8 and later, where notifications posted to an
     * unregistered channel are not shown.
     */
    private static final String CHANNEL_ID = "jobs";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Either value is null when the message's data lacks that key, and both are passed on as
        // they are.
        String message = remoteMessage.getData().get("message");
        String booking_id = remoteMessage.getData().get("booking_id");
        if (Constants.ISAPPRUNNING) {
            Intent intent = new Intent("app_notification");
            intent.putExtra("message", message);
            intent.putExtra("booking_id", booking_id);
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("booking_id", booking_id);
            // NEW_TASK is needed to start an activity from a service, and CLEAR_TOP removes the
            // activities above an existing home screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with UPDATE_CURRENT keeps one shared pending intent whose booking id
            // each new message replaces; newer Android versions require the mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating the channel again on each message is allowed, and an existing channel
                // keeps its settings.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // Notification id 0 is used every time, so a new message replaces the previous
            // notification instead of adding one.
            manager.notify(0, builder.build());
        }
    }
}
