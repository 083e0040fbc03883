package com.rallevex;

import android.app.Activity;

/**
 * Holds the activity the SDKs run in; GameActivity sets it at start.
 */
public class SdkManager {
    public static Activity activity;
}
