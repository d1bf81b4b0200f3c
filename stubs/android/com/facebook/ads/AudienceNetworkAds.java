// Stand-in for com.facebook.ads.AudienceNetworkAds (Audience Network SDK).
// initialize marks the SDK as set up for this process; isInitialized tells whether it is.
// The Application object stands for the process (under Robolectric each test makes a new one).
package com.facebook.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class AudienceNetworkAds {
    private static WeakReference<Context> initializedFor = new WeakReference<>(null);

    private AudienceNetworkAds() {
    }

    public static synchronized void initialize(Context context) {
        initializedFor = new WeakReference<>(appContext(context));
    }

    public static synchronized boolean isInitialized(Context context) {
        return initializedFor.get() != null && initializedFor.get() == appContext(context);
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
