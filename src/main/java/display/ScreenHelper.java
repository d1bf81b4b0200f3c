package display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Reads the display size in pixels.
 */
public class ScreenHelper {
    private final Context context;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns {width, height} of the display in pixels.
     */
    public int[] getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
