package com.rallevex.notification;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.rallevex.GameActivity;
import com.rallevex.JSReflection;

/**
 * Hands notification permission, the FCM token and launch extras to the JS side. setGameActivity
 * must run before any static method, because each one uses gameActivity.
 */
public class NotificationManage
{

    private static NotificationManage notificationManage;
	
	private static String TAG = "MyFirebaseMsgService notifi";

    private static android.app.Activity gameActivity = null;

    public static NotificationManage getInstance()
    {
        if(notificationManage == null)
        {
            notificationManage = new NotificationManage();
        }
        return notificationManage;
    }

    public void setGameActivity(android.app.Activity parentActivity)
    {
		gameActivity = parentActivity;
    }
	

	/**
	 * POST_NOTIFICATIONS is a runtime permission only from Android 13. The result comes back to
	 * the activity tagged with GameActivity.PERMISSION_REQUEST_CODE.
	 */
	public static void requestPermission()
	{
		if (ContextCompat.checkSelfPermission(gameActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(gameActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, GameActivity.PERMISSION_REQUEST_CODE);
		}
	}

	public static void getToken()
	{
		Log.w(TAG, "FCM getToken");
		
		// The result reaches JS later as a status and a value: "0" with the error text, or "1"
		// with the token.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task)
			{
				if (!task.isSuccessful())
				{
					Log.w(TAG, "Fetching FCM registration token failed", task.getException());
					JSReflection.firebaseMessagingToken("0", task.getException().toString());
					return;
				}

				// Get new FCM registration token
				String token = task.getResult();
				// Log and pass it to the JS side
				Log.d(TAG, token);
				JSReflection.firebaseMessagingToken("1", token);
			}
		});
	}
	
	/**
	 * Returns an empty string when the intent that started the activity has no extras.
	 */
	public static String getData()
	{
		Bundle extras = gameActivity.getIntent().getExtras();
		if(extras != null)
		{
			// The system sets the app's class loader on delivered extras; it is not data, so the
			// copy drops it before Gson walks the bundle.
			extras.setClassLoader(null);
			Gson gson = new Gson();
			String data = gson.toJson(extras);
			Log.d(TAG, "get data"+data);
			return data;
		}
		return "";
	}
}
