package app.ui

/**
 * The answer to a showAlert dialog.
 */
interface AlertCallback {
    fun onPositive() {}

    fun onNegative() {}
}
