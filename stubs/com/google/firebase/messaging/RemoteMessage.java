// Stand-in for Firebase Cloud Messaging (push server, client needs Google's server): RemoteMessage read from the delivered intent's extras.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Intent intent;

    public RemoteMessage(Intent intent) { this.intent = intent; }

    public String getFrom() { return intent.getStringExtra("from"); }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras == null) return data;
        for (String key : extras.keySet()) {
            // Firebase leaves out more keys than this, including every "google." and "gcm." key,
            // message_type and collapse_key.
            if (key.equals("from") || key.startsWith("gcm.n.")) continue;
            Object value = extras.get(key);
            if (value != null) data.put(key, String.valueOf(value));
        }
        return data;
    }

    public Intent toIntent() { return intent; }

    /** Notification part, or null when the message carries no title and no body. */
    public Notification getNotification() {
        String title = intent.getStringExtra("gcm.n.title");
        String body = intent.getStringExtra("gcm.n.body");
        if (title == null && body == null) return null;
        return new Notification(title, body);
    }

    @Override
    public String toString() { return "RemoteMessage{from=" + getFrom() + ", data=" + getData() + "}"; }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) { this.title = title; this.body = body; }

        public String getTitle() { return title; }

        public String getBody() { return body; }
    }
}
