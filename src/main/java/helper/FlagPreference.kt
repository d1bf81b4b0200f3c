/*
 * Keeps one boolean in its own private preferences file. It reads as false until first set, and
 * setEnabled writes it asynchronously through apply.
 */
package helper

import android.content.Context

/**
 * One stored on/off flag.
 */
class FlagPreference(context: Context) {
    private val prefs = context.getSharedPreferences("flag_preference", Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = prefs.getBoolean(KEY, false)

    fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY, enabled).apply()
    }

    private companion object {
        const val KEY = "flag_enabled"
    }
}
