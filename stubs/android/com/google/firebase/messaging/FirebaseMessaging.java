// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging).
// There is no FCM server here, so getToken() fails, unless a test has supplied a token
// through setTokenForTest(String).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private static String testToken;

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** Completes on the main thread: the token a test supplied, or a failure (no FCM server). */
    public Task<String> getToken() {
        String token = testToken;
        if (token == null) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        return Tasks.forResult(token);
    }

    /** Test-only: the token getToken() answers with from now on; null brings back the failure. */
    public static synchronized void setTokenForTest(String token) {
        testToken = token;
    }
}
