// Stand-in for com.safetynet.integrity.CheckIntegrityFactory, an integrity (licence) check library
// that is not served. This stand-in always refuses: check() hands the refusal to the callback's
// onFailure and never calls onSuccess. The last callback handed to check() is kept in
// lastCallback, so a test can call onSuccess on it itself.
package com.safetynet.integrity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import callback.IntegrityCallback;

public final class CheckIntegrityFactory {
    /** The callback most recently handed to check(), for tests. */
    public static volatile IntegrityCallback lastCallback;

    private final Activity activity;
    private String appName;
    private String packageName;

    private CheckIntegrityFactory(Activity activity) {
        this.activity = activity;
    }

    public static CheckIntegrityFactory create(Activity activity) {
        return new CheckIntegrityFactory(activity);
    }

    public CheckIntegrityFactory setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public CheckIntegrityFactory setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /** Always refuses: the failure reaches callback.onFailure on the main thread. */
    public void check(final IntegrityCallback callback) {
        lastCallback = callback;
        final String reason = "Integrity check refused for " + appName + " (" + packageName + "): "
                + "no licence service is available";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(reason);
            }
        });
    }
}
