/*
 * Gson fills Home from JSON by the serialized names, and the Parcelable members let a row be
 * written to a Parcel and rebuilt from it.
 */
package com.example.app.appcenter.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One row of the home page: a titled list of apps. */
@Keep
data class Home(
    @SerializedName("name") val name: String,
    @SerializedName("sub_category") val subCategory: ArrayList<SubCategory>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
            // Reads the fields in the order writeToParcel wrote them. A null name becomes an empty
            // string, and the list is rebuilt with SubCategory.CREATOR.
            override fun createFromParcel(parcel: Parcel) = Home(
                parcel.readString() ?: "",
                ArrayList<SubCategory>().apply { parcel.readTypedList(this, SubCategory.CREATOR) }
            )

            override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel: the name first, then the typed list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeTypedList(subCategory)
    }
}
