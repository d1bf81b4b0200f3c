/*
 * Hides the soft keyboard using the window token of the focused view, or of a fresh View when
 * nothing has focus.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    hideSoftInput(currentFocus ?: View(this))
}
fun Context.hideSoftInput(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
