package com.example.app.appcenter.newAPI

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.withContext

import links.AppLinkOpener

object APICallEnqueue {
    /**
     * Any exception from creating the service or making the request reaches onError as its
     * message, which can be null.
     */
    suspend fun getMoreAppResponse(context: Context, scope: j1_2, fListener: ApiCallback) {
        try {
            val response = withContext(scope + Dispatchers.b()) {
                val retrofit = RetrofitProvider.createApiService(context)
                var response = retrofit.getMoreApp(AppLinkOpener.getAppLink())
                response
            }
            // An exception thrown inside onSuccess is also caught and reported through onError.
            fListener.onSuccess(response)

        } catch (e: Exception) {
            // Report the failure on the other dispatcher and wait for it
            withContext(scope + Dispatchers.c()) {
                fListener.onError(e.message)
            }
        }
    }
}
