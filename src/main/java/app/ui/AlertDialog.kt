/*
 * Shows an alert that cannot be cancelled by back press or outside taps. It builds only the parts
 * whose arguments are non-null, and each button closes the dialog before calling the optional
 * callback.
 */
package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bellelin.smoke.ColorIds
import kotlin.jvm.internal.Ref

fun Context.showAlert(
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    fontPath: String?,
    callback: AlertCallback?
) {
    val alertDialogBuilder = AlertDialog.Builder(this)
    // The button listeners are created before the dialog exists, so they reach it through this
    // mutable holder, which is filled once create() returns.
    val alert = Ref.ObjectRef<Dialog?>()
    alertDialogBuilder.setCancelable(false)

    if (title != null) {
        val styledTitle = SpannableStringBuilder(title)
        // The span runs from index 0 to the title length, so every character takes the primary
        // dark color.
        styledTitle.setSpan(
            ForegroundColorSpan(
            ContextCompat.getColor(this, ColorIds.colorPrimaryDark)
        ), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        alertDialogBuilder.setTitle(styledTitle)
    }
    if (message != null) {
        alertDialogBuilder.setMessage(message)
    }
    if (positiveText != null) {
        alertDialogBuilder.setPositiveButton(
            positiveText
        ) { dialog : DialogInterface, which : Int ->
            alert.element?.dismiss()
            callback?.onPositive()
        }
    }
    if (negativeText != null) {
        alertDialogBuilder.setNegativeButton(
            negativeText
        ){ dialog : DialogInterface, which : Int ->
            alert.element?.dismiss()
            callback?.onNegative()
        }
    }
    alert.element = alertDialogBuilder.create()
    alert.element!!.show()
    // The message view is looked up only after show(), because the dialog's content views are
    // created when it is first shown.
    if (fontPath != null) {
        val textView = (alert.element as AlertDialog).findViewById<TextView>(android.R.id.message)
        // A missing message view or a font asset that cannot be loaded lands in the catch and is
        // only logged, so the message keeps its default look.
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            textView.typeface = Typeface.createFromAsset(assets, fontPath)
        } catch (e: Exception) {
            Log.e("showAlert", e.toString())
        }
    }
}
