// Stand-in for Firebase Cloud Messaging (push server, client needs Google's server): FirebaseMessaging issuing one local token per install.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private static String token;

    private FirebaseMessaging() { }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** Issued once, then kept. */
    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            if (token == null) token = "local-" + UUID.randomUUID().toString().replace("-", "");
            return Tasks.forResult(token);
        }
    }
}
