package com.example.app.appcenter.newAPI

import com.example.app.appcenter.model.MoreAppMainModel
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {
    /** The more-apps answer for the given package (apps, categories and home page). */
    @GET("api/more-apps")
    suspend fun getMoreApp(@Query("package_name") packageName: String): MoreAppMainModel
}
