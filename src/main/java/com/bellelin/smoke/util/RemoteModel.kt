/*
 * Holds remote configuration that Gson parses: a subscription screen count kept as a string, and
 * two nullable flags for showing interstitial ads and open ads.
 */
package com.bellelin.smoke.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the JSON stays null.
 */
@Keep
data class RemoteModel(

	@SerializedName("subscription")
	var subscription: Subscription? = null,

	@SerializedName("googleAds")
	var googleAds: GoogleAds? = null
)
{
	@Keep
	data class Subscription(

		@SerializedName("screen_count")
		var screenCount: String? = null
	)

	@Keep
	data class GoogleAds(

		@SerializedName("isNeedToShowInterstitialAds")
		var isNeedToShowInterstitialAdsFromRemoteConfig: Boolean? = null,

		@SerializedName("isNeedToShowOpenAds")
		var isNeedToShowOpenAdsFromRemoteConfig: Boolean? = null,
	)
}
