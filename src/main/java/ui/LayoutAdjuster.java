package ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every text view under a layout the app's light font (assets Roboto-Light.ttf); without
 * that asset the views keep their font.
 */
public class LayoutAdjuster {
    private static Typeface typeface = null;

    public static void adjust(ViewGroup group) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(group.getContext().getAssets(), "Roboto-Light.ttf");
            } catch (RuntimeException e) {
                return;
            }
        }
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            } else if (v instanceof ViewGroup) {
                adjust((ViewGroup) v);
            }
        }
    }
}
