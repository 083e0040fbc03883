/*
 * Receives Firebase Cloud Messaging callbacks and passes them to the push code. Each incoming
 * message is logged and its intent is forwarded to PushManager. A new registration token is sent
 * through PushManager.sendToken only when PushSdk is initialized and PushConfig holds request
 * data.
 */
package com.minovex.push.service;

import J6.PushLog;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import n6.PushSdk;
import n6.PushManager;

import t6.PushConfig;
import t6.PushRequestData;

public class MinovexPushService extends FirebaseMessagingService {
    
    @Override
    public void handleIntent(Intent intent) {
        // Any exception from the base handler is printed and swallowed, so a malformed intent
        // cannot crash the service.
        try {
            super.handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     *  收到push数据
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        
        if (PushLog.isDebug()) {
            PushLog.log("MinovexPushService: onMessageReceived " + remoteMessage + " from:" + remoteMessage.getFrom());
        }
        
        // 接收来自FCM后台push 或者其他来源的push
        Intent intent = remoteMessage.toIntent();
        
        PushManager.getInstance().handleMessage(intent);
    }
    
    /**
     *  token refresh 时调用
     *      token 如果更新，则要重新调用上报
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushLog.log("MinovexPushService: onNewToken :[" + token + "]");

        // A token that arrives before initialization, or while there is no request data, is only
        // logged and dropped; nothing here retries it later.
        if (!PushSdk.isInit()) {
            PushLog.log("MinovexPushService: onNewToken : sdk not init.");
            return;
        }

        PushRequestData requestData = PushConfig.getInstance().getRequestData();
        if (requestData == null) {
            PushLog.log("MinovexPushService: onNewToken : requestData is null.");
            return;
        }
        
        PushManager.getInstance().sendToken(requestData, token);
    }
}
