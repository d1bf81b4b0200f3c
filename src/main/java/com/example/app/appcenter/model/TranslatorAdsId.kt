/*
 * Holds a banner ad ID and an interstitial ad ID, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the two
 * strings in the same order, banner first.
 */
package com.example.app.appcenter.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TranslatorAdsId(

    @Expose
    @SerializedName("banner")
    val banner: String,

    @Expose
    @SerializedName("interstitial")
    val interstitial: String

): Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TranslatorAdsId> =
            object : Parcelable.Creator<TranslatorAdsId> {
                // Both reads use !!, so a parcel that holds a null string throws
                // NullPointerException rather than building a half-filled object.
                override fun createFromParcel(parcel: Parcel): TranslatorAdsId {
                    return TranslatorAdsId(
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<TranslatorAdsId?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(banner)
        dest.writeString(interstitial)
    }

}
