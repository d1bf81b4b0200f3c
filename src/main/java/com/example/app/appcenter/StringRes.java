/*
 * Gathers string resource ids as static int fields read as StringRes.name. The values are ids, not
 * text, so callers resolve them through a Context or Resources to get the strings.
 */
package com.example.app.appcenter;

import com.bellelin.smoke.R;

/**
 * String ids used by the app centre, taken from the generated R.
 */
public abstract class StringRes {
    public static int mah_label_check_internet = R.string.mah_label_check_internet;
    public static int mah_label_more_apps = R.string.mah_label_more_apps;
    public static int mah_label_offline = R.string.mah_label_offline;
    public static int mah_label_success = R.string.mah_label_success;
    public static int mah_pkg_not_exist = R.string.mah_pkg_not_exist;
    public static int mah_base_url_apps = R.string.mah_base_url_apps;
    public static int mah_authorization_url = R.string.mah_authorization_url;
}
