/*
 * Wraps a Throwable in Result's internal Failure, which the suppression makes reachable, and
 * rethrows from such a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

fun failure(exception: Throwable): Any {
    return Result.Failure(exception)
}

fun Any?.throwOnFailure(){
    if (this is Result.Failure) throw exception
}
