/*
 * Fetches the more-apps model through Retrofit on the IO dispatcher. The response goes to
 * onSuccess in the caller's coroutine context, and any exception's message goes to onError.
 */
package com.example.app.appcenter.newAPI

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import app.links.AppLinkOpener
import com.example.app.appcenter.model.MoreAppMainModel

object APICallEnqueue {
    suspend fun getMoreAppResponse(context: Context, scope: Job, fListener: ApiCallback<MoreAppMainModel>) {
        try {
            // Adding the Job makes this block a child of scope, so cancelling that Job also
            // cancels the request.
            val response = withContext(scope + Dispatchers.IO) {
                val apiService = RetrofitProvider.createApiService(context)
                apiService.getMoreApp(AppLinkOpener.getAppLink())
            }
            fListener.onSuccess(response)

        } catch (e: Exception) {
            // Report the failure on the other dispatcher and wait for it
            withContext(scope + Dispatchers.Main) {
                fListener.onError(e.message)
            }
        }
    }
}
