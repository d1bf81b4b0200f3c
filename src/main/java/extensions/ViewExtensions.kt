package extensions

import android.content.Context
import android.view.View
import app.util2.PreferenceHelper

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** The app's preferences, as the launch counter sees them. */
class AppPrefs(private val context: Context) {
    /** How many times the app has been opened (the splash's launch counter). */
    fun getOpenCount(): Int = PreferenceHelper.getIntPref(context, PreferenceHelper.rateUsKey)
}

fun getAppPrefs(context: Context) = AppPrefs(context)
