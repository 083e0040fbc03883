/*
 * Exposes Facebook login, token lookup and app-event logging through static methods, delegating
 * login and token to MFacebookUtil and logging events with the Facebook AppEventsLogger.
 */
package com.rallevex;

import android.app.Activity;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.rallevex.facebook.MFacebookUtil;

import java.util.Objects;

public class FacebookManage {
    private static FacebookManage facebookManage = null;
    private static Activity gameActivity;
    public static FacebookManage getInstance() {
        if (facebookManage == null) {
            facebookManage = new FacebookManage();
        }
        return facebookManage;
    }
    /**
     * setGameActivity must run before logEvent, because logEvent builds each logger from the
     * stored activity; a null activity fails here at once with "main activity is null".
     */
    public void setGameActivity(Activity ma) {
        Objects.requireNonNull(ma, "main activity is null");
        gameActivity = ma;
    }

    public static void fbLogin() {
        MFacebookUtil.getInstance().loginFacebook(1L);

    }

    public static String getFacebookToken() {
        MFacebookUtil.getInstance();
        return MFacebookUtil.getFacebookToken();
    }

    public static void logEvent(String eventName) {
        Log.d("FacebookManage", eventName);
        AppEventsLogger logger = AppEventsLogger.newLogger(gameActivity);
        logger.logEvent(eventName);
    }


}
