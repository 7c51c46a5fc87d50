/*
 * Handles FCM messages delivered to this service and turns each one into a system notification.
 * The title, text and extData come from the data payload. extData is kept in a field so that
 * sendNotification can place it in the intent that opens SlotActivity, where FCMComponent.onCreate
 * picks it up. Each message is also passed to FCMReportData.receiveMessage for logging.
 */
package com.daldaza.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.daldaza.slot.R;
import com.daldaza.slot.SlotActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Overwritten for every message just before sendNotification reads it; it is null when the
     * payload has no extData key.
     */
    private String extData ="";
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.d(TAG, "Message data payload text: " + remoteMessage.getData().get("text"));
            Log.d(TAG, "Message data payload title: " + remoteMessage.getData().get("title"));
            Log.d(TAG, "Message data payload extData: " + remoteMessage.getData().get("extData"));
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message Notification clickAction: " + remoteMessage.getNotification().getClickAction());
        }

        FCMReportData.getInstance().receiveMessage(remoteMessage);



        // These values are read from the data payload, not the notification payload; a missing key
        // yields null, which gives a notification with no title or text.
        String message = remoteMessage.getData().get("text");
        String title = remoteMessage.getData().get("title");
        extData = remoteMessage.getData().get("extData");
        sendNotification(message, title);
    }

    private void sendNotification(String msg,String title){
        Intent i = new Intent(this, SlotActivity.class);
        // With CLEAR_TOP and a standard launch mode, an existing SlotActivity is finished and
        // recreated, so onCreate runs again and sees the new extras.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("extData", extData);
        i.putExtras(bundle);

        // FLAG_ONE_SHOT makes the pending intent usable only once, so a tapped notification
        // launches the activity a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,i, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses ID 0, so each new message replaces the previous notification
        // instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
