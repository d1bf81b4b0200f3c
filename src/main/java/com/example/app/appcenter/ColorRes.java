package com.example.app.appcenter;

import com.bellelin.smoke.R;

/**
 * Colour ids used by the app centre, taken from the generated R.
 */
public abstract class ColorRes {
    public static int colorPrimary = R.color.colorPrimary;
}
