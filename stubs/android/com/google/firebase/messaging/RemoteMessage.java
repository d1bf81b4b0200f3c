// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging).
// Built, as in the library, from the Bundle of an FCM message: "gcm.notification.title" /
// "gcm.n.title" and "gcm.notification.body" / "gcm.n.body" make the notification; every other key
// that is not reserved ("google.*", "gcm.*", "from", "message_type", "collapse_key") is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) continue;
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                        || key.equals("message_type") || key.equals("collapse_key")) continue;
                map.put(key, (String) value);
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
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
