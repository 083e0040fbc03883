/*
 * Static helpers that report device and app details: system language, a device-derived ID, version
 * code and name, and clock values. They also open the app's store page. Every helper that touches
 * GameActivity.m_GameActivity needs that field set before it is called. getUUID hashes a digit
 * string built from build fields, together with the serial or ANDROID_ID, into a UUID, so calls on
 * an unchanged device return the same string.
 */
package com.rallevex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.rallevex.GameActivity;

import java.util.UUID;

public class MyboUtils
{
	private static String TAG = "MyboUtils";


	public static String getSystemLanguage()
	{
		android.app.Activity mActivity = GameActivity.m_GameActivity;
		String szLangValue = mActivity.getResources().getConfiguration().locale.getLanguage();
		return szLangValue;
	}



	// Device-derived unique ID
	public static String getUUID()
	{
		return getUniquePsuedoID();
	}

	/**
	 * The short ID is "35" plus one digit per build field, 15 characters in all; a 12-character
	 * field adds the digit 2.
	 */
	private static String getUniquePsuedoID()
	{
		// Short ID built from the lengths of the device build fields.
		String m_szDevIDShort = "35" +
				(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
				(Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
				(Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
				(Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
				(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
				(Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
				(Build.USER.length() % 10); // 13 digits
		Log.d(TAG, "getUniquePsuedoID: m_szDevIDShort:"+m_szDevIDShort);
		String serial = "serial";
		try {
			serial = Build.SERIAL;
			// A null serial or the literal "unknown" is treated like a read failure and leads to
			// ANDROID_ID below.
			if (serial == null || serial.equals("unknown"))
				serial = "serial";
		}
		catch (Exception e) {
			serial = "serial";
		}
		// Fall back to the android_id setting when no serial is available
		if (serial.equals("serial"))
			serial = Settings.Secure.getString(GameActivity.m_GameActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.d(TAG, "getUniquePsuedoID: serial:"+serial);

		// Each int hash is sign-extended to a long. A hash of 5 gives a string starting
		// "00000000-0000-0005", and a hash of -1 gives one starting "ffffffff-ffff-ffff".
		UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
		String uuidBaseBefore = deviceUuid.toString();
		Log.i(TAG, "getUniquePsuedoID uuidBaseBefore "+ uuidBaseBefore);

		return uuidBaseBefore;
	}

	public static String getAppVersionCode()
	{
		android.app.Activity mActivity = GameActivity.m_GameActivity;
		long verCode = 0;
		try {
			PackageInfo packageInfo = mActivity.getApplicationContext().getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// From API 28 the long code also carries versionCodeMajor; older releases only
				// have the int field. A failed lookup leaves the result "0".
				verCode = packageInfo.getLongVersionCode();
			} else {
				verCode = packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("", e.getMessage());
		}
		return Long.toString(verCode);
	}

	public static String getAppVersionName()
	{
		android.app.Activity mActivity = GameActivity.m_GameActivity;
		String verName = "";
		try {
			verName = mActivity.getApplicationContext().getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("", e.getMessage());
		}
		return verName;
	}


	//Get start up system time
	public static int getElapsedRealtime()
	{
		int msecs;
		try
		{
			// The int cast keeps the low 32 bits of the uptime, so after about 24.8 days the value
			// turns negative.
			msecs =  (int)SystemClock.elapsedRealtime(); // msec
		}
		catch(Exception ex)
		{
			msecs = 0;
		}
		return msecs;
	}

	public static int getSystemStartupTime()
	{
		// Wall-clock time minus uptime gives the boot moment in epoch milliseconds; the int cast
		// keeps only its low 32 bits.
		return (int)(System.currentTimeMillis() - SystemClock.elapsedRealtime());
	}

	public static void goToAppStore(String urlAppOnStore) { // param: urlAppOnStore not used
		android.app.Activity mActivity = GameActivity.m_GameActivity;
		String pName = mActivity.getPackageName();
		try{
			Uri uri = Uri.parse("market://details?id="+pName);
			Log.d(TAG, "uri: " + uri);
			Intent goToGoogPlay = new Intent(Intent.ACTION_VIEW, uri);
			// This limits the intent to the Play Store app; without that app nothing matches, and
			// startActivity throws ActivityNotFoundException.
			goToGoogPlay.setPackage("com.android.vending");
			goToGoogPlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(goToGoogPlay);
		} catch (ActivityNotFoundException anfe){
			// No Play Store app on the device: open the store page in a browser
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pName)));
		} catch(Throwable ex){
			// Any other error reaches the caller unchanged.
			throw ex;
		}
	}
	
}
