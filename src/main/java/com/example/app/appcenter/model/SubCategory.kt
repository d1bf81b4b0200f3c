/*
 * Gson fills each app from JSON by the serialized names. The Parcelable members write the six
 * strings to a Parcel and read them back, which Home depends on when it writes its apps as a typed
 * list.
 */
package com.example.app.appcenter.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One app of the centre: its icon, name, store link, installs, rating and optional banner. */
@Keep
data class SubCategory(
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("app_link") val appLink: String,
    @SerializedName("installed_range") val installedRange: String,
    @SerializedName("star") val star: String,
    @SerializedName("banner_image") val bannerImage: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubCategory> = object : Parcelable.Creator<SubCategory> {
            // Reads the six strings by position, in the order writeToParcel writes them. Any null
            // read becomes an empty string, so a rebuilt app never has null fields.
            override fun createFromParcel(parcel: Parcel) = SubCategory(
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
            )

            override fun newArray(size: Int): Array<SubCategory?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(appLink)
        dest.writeString(installedRange)
        dest.writeString(star)
        dest.writeString(bannerImage)
    }
}
