/*
 * Adds a suppressed exception through platformSupport, skipping the case where both are the same
 * object.
 */
package app.util

import app.platform.platformSupport

inline fun Throwable.addSuppressedException(exception: Throwable) {
    if (this !== exception) platformSupport.addSuppressed(this, exception)
}
