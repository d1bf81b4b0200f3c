// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config), not served.
// There is no Remote Config server here: fetchAndActivate() fails unless a test has put values
// on the stand-in "server" with setServerValuesForTest(Map); then it fetches and activates them.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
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
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private long lastFetchMillis;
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
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /**
     * Fetches (or, within the minimum fetch interval, reuses the last fetch) and activates.
     * The result is true when the activated values differ from those active before.
     */
    public Task<Boolean> fetchAndActivate() {
        synchronized (this) {
            long now = System.currentTimeMillis();
            boolean throttled = fetched != null
                    && now - lastFetchMillis < settings.getMinimumFetchIntervalInSeconds() * 1000L;
            if (!throttled) {
                Map<String, String> server = currentServerValues();
                if (server == null) {
                    return Tasks.forException(new IOException(
                            "The client had an error while calling the backend: no Remote Config server is reachable"));
                }
                fetched = server;
                lastFetchMillis = now;
            }
            if (fetched.equals(active)) {
                return Tasks.forResult(false);
            }
            active = fetched;
            return Tasks.forResult(true);
        }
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
