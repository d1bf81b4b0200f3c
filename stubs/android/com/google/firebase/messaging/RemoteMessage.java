// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging).
// Built, as in the library, from the Bundle of an FCM message: "gcm.notification.title" /
// "gcm.n.title" and "gcm.notification.body" / "gcm.n.body" make the notification.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        if (notification == null && isNotification(bundle)) {
            notification = new Notification(param("title"), param("body"));
        }
        return notification;
    }

    private String param(String name) {
        String value = bundle.getString("gcm.n." + name);
        return value != null ? value : bundle.getString("gcm.notification." + name);
    }

    private static boolean isNotification(Bundle b) {
        if ("1".equals(b.getString("gcm.n.e")) || "1".equals(b.getString("gcm.notification.e"))) return true;
        for (String key : b.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) return true;
        }
        return false;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
