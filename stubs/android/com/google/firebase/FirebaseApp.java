// Stand-in for com.google.firebase.FirebaseApp (firebase-common), which is not served here.
// Only what the app calls: initializeApp(Context). There is no google-services config and no server;
// the app object only marks that Firebase was set up in this process.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Initializes the default app, or returns the one already set up for this application.
     * A new Application object (as Robolectric makes for each test) counts as a new process.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultApp == null || defaultApp.applicationContext != app) {
            defaultApp = new FirebaseApp(app);
        }
        return defaultApp;
    }

    /** As in the library: throws when initializeApp has not been called in this process. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }
}
