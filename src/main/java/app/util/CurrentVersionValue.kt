package app.util

/**
 * The version Version.CURRENT reports: that of the Kotlin runtime the app was built with.
 */
internal object CurrentVersionValue {
    fun get(): Version = KotlinVersion.CURRENT.let { Version(it.major, it.minor, it.patch) }
}
