/*
 * Wraps one private SharedPreferences file, named by prefsName, in static read and write helpers
 * that each look the file up again through getPrefs. Writes use apply(), which updates the
 * in-memory values at once and saves to disk in the background.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceHelper {
    private static String prefsName = "name_on_cake_shared_prefs";
    /**
     * Public key name for the rate-us preference; changing its text orphans values saved under the
     * old key.
     */
    public static String rateUsKey = "opne_rate_us";

    public PreferenceHelper() {
    }

    /**
     * Needed to tell a stored 0 from an absent key, since getIntPref returns 0 for both.
     */
    public static boolean hasKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static int getIntPref(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getStringPref(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static String getStringPrefOrDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void removePref(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    public static void putIntPref(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putStringPref(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Writes exactly as putBooleanPref does; either can be used.
     */
    public static void saveBooleanPref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
