package app.callback

import android.view.View

/**
 * Called with the clicked item view and its adapter position.
 */
typealias ItemClickCallback = (view: View, position: Int) -> Unit
