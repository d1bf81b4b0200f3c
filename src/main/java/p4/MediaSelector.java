package p4;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Holds the activity and optional fragment only weakly, so a pending selection never keeps them
 * alive.
 */
public final class MediaSelector {

    private final WeakReference activityRef;
    private final WeakReference fragmentRef;

    private MediaSelector(Activity activity) {
        this(activity, null);
    }

    private MediaSelector(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static MediaSelector from(Activity activity) {
        return new MediaSelector(activity);
    }

    /**
     * Throws if data is null, and yields null when the intent carries no list under this key
     * and no single Uri (the system picker answers with one Uri in the intent's data).
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = data.getParcelableArrayListExtra("extra_result_selection");
        if (result == null && data.getData() != null) result = Collections.singletonList(data.getData());
        return result;
    }

    public SelectionCreator withMimeTypes(Set mimeTypes) {
        return withMimeTypesAndMode(mimeTypes, true);
    }

    public SelectionCreator withMimeTypesAndMode(Set mimeTypes, boolean mode) {
        return new SelectionCreator(this, mimeTypes, mode);
    }

    /**
     * Null once the activity has been collected, so callers must check.
     */
    Activity getActivity() {
        return (Activity) activityRef.get();
    }

    Fragment getFragment() {
        return fragmentRef != null ? (Fragment) fragmentRef.get() : null;
    }
}
