/*
 * Stores whether this is the first launch in the private session preferences. It reads true until
 * setFirstLaunch writes otherwise, and apply saves that asynchronously.
 */
package session

import android.content.Context

/**
 * Session facts kept across launches.
 */
class SessionManager(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun isFirstLaunch(): Boolean = prefs.getBoolean("first_launch", true)

    fun setFirstLaunch(first: Boolean) {
        prefs.edit().putBoolean("first_launch", first).apply()
    }
}
