/*
 * Lazily builds one SetAdsID from the first Context passed; later calls return that instance and
 * ignore their Context.
 */
package com.example.app.ads.helper

import android.content.Context

internal object AdsIdHolder {

    private var instance: SetAdsID? = null

    @JvmStatic
    public fun getInstance(fContext: Context): SetAdsID {
        if (instance == null) {
            instance = SetAdsID(fContext)
        }
        return instance!!
    }

}
