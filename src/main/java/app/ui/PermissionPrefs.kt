/*
 * Holds preference key names, default values and an inner holder that keeps the context and the
 * preferences file name.
 */
package app.ui

import android.content.Context

class PermissionPrefs(
    mContext: Context
) {
    private val serviceEnableKey = "isServiceEnable"
    private val userSelectionKey = "userSelection"
    private val permanentDeniedKey = "isPermanentDenied"
    private val DEFAULT_SCALE = 1.0f
    private val DEFAULT_ENABLED = true
    private val prefs: PrefsHolder = PrefsHolder(mContext)

    /**
     * Because it is inner, each holder also keeps a reference to its enclosing PermissionPrefs.
     */
    private inner class PrefsHolder(context: Context) {
        private val context: Context = context
        private val prefsName = "JNP_pref"
    }
}
