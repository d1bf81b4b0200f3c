package app.platform

/**
 * Calls that differ by platform; on Android (API 19+) Throwable.addSuppressed is there.
 */
open class PlatformSupport {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}

@JvmField
val platformSupport: PlatformSupport = PlatformSupport()
