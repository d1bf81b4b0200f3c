/*
 * Sends debug, info, warning and error messages to Android's Log only after setEnabled(true);
 * logging starts disabled, so earlier calls print nothing.
 */
package com.example.app.ads.helper

import android.util.Log

// Callers write AdLogger.error(..), so the functions live in this object.
object AdLogger {

/**
 * Every log function reads this flag when it runs; it stays false until setEnabled changes it.
 */
private var isLoggingEnabled = false

public fun setEnabled(enabled: Boolean) {
    isLoggingEnabled = enabled
}

public fun debug(tag: String, message: String) {
    if (isLoggingEnabled) {
        Log.d(tag, message)
    }
}

public fun info(tag: String, message: String) {
    if (isLoggingEnabled) {
        Log.i(tag, message)
    }
}

public fun warn(tag: String, message: String) {
    if (isLoggingEnabled) {
        Log.w(tag, message)
    }
}

public fun error(tag: String, message: String) {
    if (isLoggingEnabled) {
        Log.e(tag, message)
    }
}
}
