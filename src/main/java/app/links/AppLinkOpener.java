package app.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens app links and shares text, and keeps the flags that tell the resume prompt an outside
 * screen was opened on purpose.
 */
public final class AppLinkOpener {
    public static boolean isMoreAppsClick = false;
    public static boolean isPurchaseFlowStarted = false;
    public static String defaultPackageName = "com.bellelin.smoke";
    public static String packageName = defaultPackageName;

    private AppLinkOpener() {
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    /** The more-apps server is asked about this app's package. */
    public static String getAppLink() {
        return packageName;
    }

    public static void open(Context context, String link) {
        isMoreAppsClick = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            isMoreAppsClick = false;
        }
    }

    public static void share(Activity activity, String message) {
        isMoreAppsClick = true;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
