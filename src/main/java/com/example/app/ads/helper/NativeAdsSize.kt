package com.example.app.ads.helper

/**
 * The native ad layouts NativeAdvancedModelHelper can show.
 */
enum class NativeAdsSize {
    Medium,
    Custom,
    FullScreen
}
