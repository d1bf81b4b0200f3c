package com.example.app.appcenter;

import com.bellelin.smoke.R;

/**
 * The TopsMoreAppsView styleable and its attribute indexes, taken from the generated R.
 */
public abstract class StyleableRes {
    public static int[] TopsMoreAppsView = R.styleable.TopsMoreAppsView;
    public static int TopsMoreAppsView_app_package_name = R.styleable.TopsMoreAppsView_app_package_name;
    public static int TopsMoreAppsView_text_gravity = R.styleable.TopsMoreAppsView_text_gravity;
    public static int TopsMoreAppsView_theme_color = R.styleable.TopsMoreAppsView_theme_color;
    public static int TopsMoreAppsView_title_text = R.styleable.TopsMoreAppsView_title_text;
}
