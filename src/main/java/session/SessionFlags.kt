package session

/**
 * Flags that live as long as the process.
 */
object SessionFlags {
    /** Set when a screen outside the app (store, browser, billing) is opened on purpose. */
    var isExternalScreenOpen = false
}
