// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config), not served.
// There is no Remote Config server here: fetchAndActivate() answers on the main looper, as a fetch
// would, and fails unless a test has put values on the stand-in "server" with
// setServerValuesForTest(Map); then it activates them.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;
    private static Map<String, String> serverValues;

    private final FirebaseApp app;
    private Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fetches the stand-in server's values and activates them. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> fetch = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, String> server = currentServerValues();
            if (server == null) {
                fetch.setException(new IOException(
                        "The client had an error while calling the backend: no Remote Config server is reachable"));
                return;
            }
            synchronized (this) {
                active = server;
            }
            fetch.setResult(true);
        });
        return fetch.getTask();
    }

    /** The active value for key, or "" when none is active. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /** Test-only: values the stand-in server answers fetches with; null means no server (fetches fail). */
    public static synchronized void setServerValuesForTest(Map<String, String> values) {
        serverValues = values == null ? null : Collections.unmodifiableMap(new HashMap<>(values));
    }

    private static synchronized Map<String, String> currentServerValues() {
        return serverValues;
    }
}
