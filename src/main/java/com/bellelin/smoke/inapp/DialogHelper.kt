/*
 * Provides two Context helpers: a connectivity check and a builder for a non-cancelable alert
 * dialog. The dialog routes its button clicks to an AdEventListener. The positive button calls
 * onYes, and the negative button calls onSuccess. Both click handlers reach the dialog through a
 * variable that is assigned after create(), so the lambdas see it once a button can be pressed.
 */
package com.bellelin.smoke.inapp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bellelin.smoke.R

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 29 and later, only cellular, Wi-Fi or Ethernet transports count as online, so a
    // network with none of these returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Null capabilities, for example when there is no active network, fall through to the
        // final false.
        if (capabilities != null) {
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    } else {
        // Older releases use NetworkInfo.isConnected instead, and any exception is logged and
        // treated as offline.
        try {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                return true
            }
        } catch (mE: Exception) {
            Log.e("isNetworkAvailable", mE.toString())
        }
    }
    return false
}

fun Context.showDialog(
    title: String?,
    message: String?,
    btnPositive: String?,
    btnNagative: String?,
    applicationContext: Context?,
    listener: AdEventListener
) {
    // Declared before the builder so the button lambdas capture it, and it holds the created
    // dialog by the time a click fires.
    var alert: AlertDialog? = null
    val builder = AlertDialog.Builder(this)
    // Back presses and outside taps do not close the dialog, so only a button ends it.
    builder.setCancelable(false)
    if (title != null) {
        val foregroundColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        val titleSpan = SpannableStringBuilder(title)
        // The primary-dark colour spans the whole title, from index 0 to title.length.
        titleSpan.setSpan(
            foregroundColorSpan,
            0,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setTitle(titleSpan)
    }
    if (message != null) {
        builder.setMessage(message)
    }
    if (btnPositive != null) {
        builder.setPositiveButton(btnPositive) { _, _ ->
            onPositiveClick(
                alert,
                listener
            )
        }
    }
    // A null label leaves that button off entirely.
    if (btnNagative != null) {
        builder.setNegativeButton(btnNagative) { _, _ ->
            onNegativeClick(
                alert,
                listener
            )
        }
    }
    alert = builder.create()
    alert.show()
}

private fun onNegativeClick(
    alert: AlertDialog?,
    listener: AdEventListener
) {
    alert?.dismiss()
    listener.onSuccess()
}

private fun onPositiveClick(
    alert: AlertDialog?,
    listener: AdEventListener
) {
    alert?.dismiss()
    listener.onYes()
}
