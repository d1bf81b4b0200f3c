/*
 * Four mutable static int fields with the consecutive values 2130969546 to 2130969549, split over
 * two declarations.
 */
package com.example.app.ads.helper;

public abstract class NativeAdColors {

    public static int native_ads_background_color = 2130969546,
            native_ads_body_text_color = 2130969547,
            native_ads_label_text_color= 2130969548;
    public static int native_ads_main_color = 2130969549;
}
