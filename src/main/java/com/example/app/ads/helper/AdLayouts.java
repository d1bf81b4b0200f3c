/*
 * Eighteen mutable public static int fields spread over five declaration statements, with values
 * rising in declaration order. Nothing here reads or computes them, and because none is final, an
 * assignment anywhere changes what every later reader sees.
 */
package com.example.app.ads.helper;

public abstract class AdLayouts {

    /**
     * 2131558480 stands apart; the next value, 2131558518, starts a gap-free run that continues
     * through 2131558524 on the following statement.
     */
    public static int dialog_full_screen_native_ad = 2131558480, layout_google_native_ad_big = 2131558518,
            layout_google_native_ad_custom_sample = 2131558519,
            layout_google_native_ad_exit_full_screen_app_store
                    = 2131558520;
    public static int layout_google_native_ad_exit_full_screen_website =
            2131558521, layout_google_native_ad_medium =
            2131558522, layout_google_native_ad_voice_gps_home = 2131558523,
            layout_google_native_ad_voice_gps_home_loading
                    = 2131558524;
    /**
     * The shimmer fields resume at 2131558530, so 2131558525 to 2131558529 are unused here, and
     * then run without gaps to 2131558539.
     */
    public static int layout_shimmer_google_adaptive_banner_ad = 2131558530,
            layout_shimmer_google_banner_ad = 2131558531, layout_shimmer_google_full_banner_ad = 2131558532;
    public static int layout_shimmer_google_large_banner_ad = 2131558533,
            layout_shimmer_google_leaderboard_and_smart_banner_ad
                    = 2131558534, layout_shimmer_google_medium_rectangle_banner_ad =
            2131558535,
            layout_shimmer_google_native_ad_big =
            2131558536;
    public static int layout_shimmer_google_native_ad_custom_sample =
            2131558537, layout_shimmer_google_native_ad_exit_full_screen_app_store =
            2131558538,
            layout_shimmer_google_native_ad_medium =
            2131558539;

}
