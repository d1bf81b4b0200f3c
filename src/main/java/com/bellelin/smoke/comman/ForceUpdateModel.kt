/*
 * Holds the Gson-parsed force-update response; every field has a default, so absent JSON keys
 * leave false or an empty message.
 */
package com.bellelin.smoke.comman

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ForceUpdateModel(
   @Expose @SerializedName("is_need_to_update")
   val is_need_to_update: Boolean = false,
   @Expose @SerializedName("message")
   val message: String = "",
   @Expose @SerializedName("status")
   val status: Boolean = false)
