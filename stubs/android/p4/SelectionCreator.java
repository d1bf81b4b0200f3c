// Stand-in for the media-picker library's SelectionCreator (Matisse-style, not served): instead of
// the library's own gallery it asks the system to pick an image (ACTION_GET_CONTENT). The result
// comes back to the launcher's callback; MediaSelector.obtainResult reads it.
package p4;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Set;

import engine.PickerImageEngine;

public final class SelectionCreator {
    private final MediaSelector selector;
    private final Set mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(MediaSelector selector, Set mimeTypes, boolean mediaTypeExclusive) {
        this.selector = selector;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator minSelectable(int minSelectable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(PickerImageEngine engine) {
        return this;
    }

    /**
     * Launches the system picker for the chosen mime types through the caller's launcher.
     */
    public void forResult(ActivityResultLauncher<Intent> launcher, int requestCode) {
        if (selector.getActivity() == null) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (Object type : mimeTypes) types[i++] = type.toString();
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        launcher.launch(intent);
    }
}
