package com.example.app.ads.helper

/**
 * Utility functions to manipulate collections.
 */

val className: String = AdsIdHolder.javaClass.simpleName

// Callers write CollectionUtils.getClassName().
object CollectionUtils { fun getClassName(): String = className }

/**
 * Clears all elements from this list.
 */
public fun <T> ArrayList<T>.clearAll() {
    clear() // Clear the list
    // The copy is taken after clear(), so it is always empty.
    val clearListElements: List<T> = toList() // Get the list elements

    removeAll(clearListElements) // Remove all elements
}
