package com.bellelin.smoke.activity

import java.security.Permission

/**
 * Turns System.exit into an exception while [block] runs, so a test sees the exit code instead
 * of the JVM ending. Returns the code, or null when nothing called System.exit.
 */
@Suppress("DEPRECATION", "removal")
object ExitTrap {
    private class ExitCalled(val status: Int) : SecurityException()

    fun catchExit(block: () -> Unit): Int? {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw ExitCalled(status)
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
        })
        try {
            block()
            return null
        } catch (e: Throwable) {
            var cause: Throwable? = e
            while (cause != null && cause !is ExitCalled) cause = cause.cause
            return (cause as? ExitCalled ?: throw e).status
        } finally {
            System.setSecurityManager(previous)
        }
    }
}
