/*
 * Builds a Retrofit client for the force-update check: the base address comes from a string
 * resource, Gson turns the reply body into ForceUpdateModel, and the coroutine adapter returns the
 * call as a Deferred that callers await.
 */
package api

import android.content.Context
import com.bellelin.smoke.StringIds
import com.bellelin.smoke.comman.ForceUpdateModel
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The force-update service on the app's server, whose address is the string base_url_update.
 */
class ApiClient {
    interface Service {
        @GET("api/force-update")
        fun getForceUpdateStatus(
            @Query("package_name") packageName: String,
            @Query("version_code") versionCode: Double
        ): Deferred<Response<ForceUpdateModel>>
    }

    /**
     * A new Retrofit instance is built on each call, and Retrofit rejects a base address that does
     * not end in a slash.
     */
    fun getService(context: Context): Service = Retrofit.Builder()
        .baseUrl(context.getString(StringIds.base_url_update))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
        .create(Service::class.java)
}
