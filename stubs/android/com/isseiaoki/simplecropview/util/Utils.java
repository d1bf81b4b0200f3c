// Stand-in for com.isseiaoki.simplecropview.util.Utils (SimpleCropView), not served.
// Only what the app calls: ensureUriPermission.
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    private Utils() {
    }

    /**
     * Keeps read access to a document picked through the Storage Access Framework and returns
     * its Uri (the Intent's data).
     */
    public static Uri ensureUriPermission(Context context, Intent intent) {
        Uri uri = intent.getData();
        final int takeFlags = intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (uri != null && takeFlags != 0) {
            try {
                context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
            } catch (SecurityException e) {
                // not a persistable grant; the one-off grant of the result still lets it be read
            }
        }
        return uri;
    }
}
