/*
 * Nine mutable public static int fields with no methods, whose values rise in declaration order
 * and never equal any value in AppCenterDrawables.
 */
package com.example.app.ads.helper;

public abstract class AdDrawables {
    public static int bg_round_rect_custom_native_ad_button = 2131230855;
    public static int bordered_ad_button = 2131230859;
    public static int green_ad_button = 2131230981;
    public static int ic_ad_close_new = 2131230998;
    public static int ic_ads_lbl_top_start_home = 2131231000;
    public static int ic_img= 2131231059;
    /**
     * 2131231220 fills the one-step gap between AppCenterDrawables' 2131231219 and 2131231221.
     */
    public static int native_ad_button = 2131231220;
    public static int play_logo= 2131231235;
    public static int progressbar_progress_drawable = 2131231240;
}
