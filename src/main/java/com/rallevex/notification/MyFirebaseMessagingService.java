/*
 * Turns incoming FCM messages into app actions. A data payload enqueues a one-time WorkManager
 * request for MyWorker, and a notification payload is posted as a system notification that opens
 * GameActivity when tapped. onNewToken hands each refreshed token to sendRegistrationToServer.
 * sendNotification creates the "fcm_default_channel" channel on Android 8.0 and later, then posts
 * on it.
 */
package com.rallevex.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rallevex.GameActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * WorkManager runs this for each data message; doWork reports success at once, so the request
     * finishes on its first run and is never retried.
     */
    public static class MyWorker extends Worker
    {
        public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
        {
            super(context, workerParams);
        }

        @Override
        public Result doWork()
        {
            return ListenableWorker.Result.success();
        }
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public void onNewToken(@NonNull String token)
    {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
    {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
        {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Data payloads are handed to WorkManager.
			scheduleJob();
        }

        // Check if message contains a notification payload.
		RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null)
        {
			String title = notification.getTitle();
			String body = notification.getBody();
            Log.d(TAG, "Message Notification Title:" + title +"  Body: "+body);
			
			sendNotification(title, body);
        }
    }

    private void sendRegistrationToServer(String token)
    {
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob()
    {
        // Each call builds a new request, so two data messages enqueue two separate runs of
        // MyWorker.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String messageTitle, String messageBody)
    {
        Intent intent = new Intent(this, GameActivity.class);
        // If GameActivity is already in the task, the activities above it are closed and it comes
        // forward instead of being stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same intent each time makes the system return the same
        // PendingIntent; FLAG_IMMUTABLE stops the receiving side from filling in or altering the
        // intent.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, intent,
                                                                 PendingIntent.FLAG_IMMUTABLE);

        String channelId = "fcm_default_channel";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(mPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(channelId,
                                                                  "Channel human readable title",
                                                                  NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one, so at most one from
        // this method is shown.
        notificationManager.notify(/*ID of notification*/0, builder.build());
    }
}
