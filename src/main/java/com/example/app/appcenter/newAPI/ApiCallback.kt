/*
 * Delivers a typed result to onSuccess, or an optional message to onError.
 */
package com.example.app.appcenter.newAPI

interface ApiCallback<T> {
    fun onSuccess(fResponse: T)
    fun onError(error: String?)
}
