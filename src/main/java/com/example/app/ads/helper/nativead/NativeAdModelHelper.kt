package com.example.app.ads.helper.nativead

/**
 * The screens' name for the one native ad helper.
 */
typealias NativeAdModelHelper = com.example.app.ads.helper.NativeAdvancedModelHelper
