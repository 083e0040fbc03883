// Stand-in for Firebase Cloud Messaging (push server, client needs Google's server): FirebaseMessagingService dispatching message/token intents.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private static final String TAG = "FirebaseMessaging";

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction(); // null intent throws NullPointerException
        if (ACTION_NEW_TOKEN.equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_RECEIVE.equals(action)) {
            // Always forwarded here, while Firebase shows notification messages itself when the
            // app is in the background.
            onMessageReceived(new RemoteMessage(intent));
        } else {
            Log.d(TAG, "Unknown intent action: " + action);
        }
    }

    public void onMessageReceived(RemoteMessage remoteMessage) { }

    public void onNewToken(String token) { }
}
