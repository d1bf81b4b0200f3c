package com.example.app.appcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The more-apps answer. A package the server does not know comes back with status false and the
 * "package not exist" message.
 */
@Keep
data class MoreAppMainModel(
    @SerializedName("status") val isSuccess: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("is_home_enable") val isHomeEnable: Boolean,
    @SerializedName("home") val home: ArrayList<Home>,
    @SerializedName("app_center") val appCenter: ArrayList<AppCenter>,
    @SerializedName("more_apps") val data: ArrayList<SubCategory>
)
