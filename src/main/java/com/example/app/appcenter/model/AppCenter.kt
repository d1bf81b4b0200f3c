package com.example.app.appcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One category of the centre; it becomes one tab. */
@Keep
data class AppCenter(
    @SerializedName("name") val name: String,
    @SerializedName("sub_category") val subCategory: ArrayList<SubCategory>
)
