/*
 * Five mutable static int fields declared in one statement, holding the consecutive values
 * 2131952822 to 2131952826.
 */
package com.example.app.ads.helper;

public abstract class AdStyles {
    public static int dialog_animation = 2131952822,
            full_screen_dialog = 2131952823, rating_bar_theme = 2131952824,
            rating_bar_theme_main = 2131952825, theme_full_screen_native_ad_dialog_activity = 2131952826;

}
